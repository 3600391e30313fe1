package c2

typealias f_2 = store.StoreFunction<Any?, Any?>
