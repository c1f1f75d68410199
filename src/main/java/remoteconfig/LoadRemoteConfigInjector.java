package remoteconfig;

import app.remoteconfig.LoadRemoteConfigUseCase;
import app.tracking.FirebaseEventTracker;

public final class LoadRemoteConfigInjector {
  public static void injectEventTrackingManager(LoadRemoteConfigUseCase instance,
      FirebaseEventTracker eventTrackingManager) {
    // Writes the lateinit field directly, so eventTrackingManager must not be private.
    instance.eventTrackingManager = eventTrackingManager;
  }
}
