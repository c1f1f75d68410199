/*
 * Single-method contract for injecting dependencies into an FAQFragment instance.
 */
package com.pelvoria.popular.freerings.ui.faq;

public interface FAQFragmentInjector {
  void inject(FAQFragment fAQFragment);
}
