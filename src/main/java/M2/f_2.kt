package M2

typealias f_2 = com.google.android.gms.tasks.OnFailureListener
