package M2

typealias p_2 = com.google.android.gms.tasks.Task<Any?>
