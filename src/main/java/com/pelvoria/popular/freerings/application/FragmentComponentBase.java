package com.pelvoria.popular.freerings.application;

import com.pelvoria.popular.freerings.ui.category.CategoryComponent;
import com.pelvoria.popular.freerings.ui.categorydetail.CategoryDetailComponent;
import com.pelvoria.popular.freerings.ui.collectiondetail.CollectionDetailComponent;
import com.pelvoria.popular.freerings.ui.detail.DetailFragmentComponent;
import com.pelvoria.popular.freerings.ui.dialog.DialogPermissionConfirmInjector;
import com.pelvoria.popular.freerings.ui.dialog.exit.DialogExitAppInjector;
import com.pelvoria.popular.freerings.ui.faq.FAQFragmentInjector;
import com.pelvoria.popular.freerings.ui.home.HomeFragmentInjector;
import com.pelvoria.popular.freerings.ui.infoaccount.InfoAccountFragmentInjector;
import com.pelvoria.popular.freerings.ui.leftmenu.FeatureFragmentInjector;
import com.pelvoria.popular.freerings.ui.personalize.PersonalizeAgeFragmentInjector;
import com.pelvoria.popular.freerings.ui.policy.PolicyFragmentInjector;
import com.pelvoria.popular.freerings.ui.profile.ProfileFragmentInjector;
import com.pelvoria.popular.freerings.ui.requestnewring.RequestNewRingFragmentInjector;
import com.pelvoria.popular.freerings.ui.search.SearchFragmentInjector;
import com.pelvoria.popular.freerings.ui.welcomevip.WelcomeUserVipFragmentInjector;
import com.pelvoria.popular.freerings.ui.wellcomeback.WelcomeBackFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Fragment component (Hilt's FragmentC): injects every fragment and dialog of the graph and hands
 * out the view-model factory of the host activity.
 */
public abstract class FragmentComponentBase implements FragmentComponent, CategoryComponent,
    CategoryDetailComponent, CollectionDetailComponent, DetailFragmentComponent,
    DialogExitAppInjector, DialogPermissionConfirmInjector, FAQFragmentInjector,
    FeatureFragmentInjector, HomeFragmentInjector, InfoAccountFragmentInjector,
    PersonalizeAgeFragmentInjector, PolicyFragmentInjector, ProfileFragmentInjector,
    RequestNewRingFragmentInjector, SearchFragmentInjector, WelcomeUserVipFragmentInjector,
    WelcomeBackFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
