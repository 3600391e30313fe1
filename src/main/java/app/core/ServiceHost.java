package app.core;

/** Hosts a service's worker, which is set once the service starts. */
public class ServiceHost {
  public ServiceWorker worker;

  /** Fails when the worker has not been set yet. */
  public static void checkInitialized(ServiceWorker worker) {
    if (worker == null) {
      throw new IllegalStateException("The worker has not been initialized");
    }
  }
}
