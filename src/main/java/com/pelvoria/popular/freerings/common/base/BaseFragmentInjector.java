package com.pelvoria.popular.freerings.common.base;

import app.audio.RingtonePlayer;

public final class BaseFragmentInjector {
  public static void setRingtonePlayer(BaseFragment<?, ?> instance, RingtonePlayer ringtonePlayer) {
    // Writes the lateinit field directly, so ringtonePlayer must not be private.
    instance.ringtonePlayer = ringtonePlayer;
  }
}
