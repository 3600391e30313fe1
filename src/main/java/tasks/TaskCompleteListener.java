package tasks;

import com.google.android.gms.tasks.OnCompleteListener;

/** Told when a task of any result type completes. */
@SuppressWarnings("rawtypes")
public interface TaskCompleteListener extends OnCompleteListener {}
