package locationapi;

import java.util.concurrent.Executor;

/** Runs location callbacks on the thread that delivers them. */
public enum LocationCallbackFactory implements Executor {
  INSTANCE;

  @Override
  public void execute(Runnable command) {
    command.run();
  }
}
