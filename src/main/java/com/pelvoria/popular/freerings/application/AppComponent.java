/*
 * Builds and wires the app's dependency graph on Dagger and Hilt as a chain of nested components.
 * An application-wide component holds the shared database, network, repository and tracking
 * objects in cached providers. A retained component exists per retained scope, activity and
 * fragment components set fields on screens, and a view-model component constructs view models on
 * demand. Each child builder holds its parents and passes them down, so any lower component reads
 * singletons straight from the application component's fields. Objects are built lazily: a
 * provider's first get() runs a switch on an integer id and pulls its own inputs through other
 * providers, so one call can create a whole chain. The application component must be built first,
 * with an ApplicationContextModule, and every other component is reached through the builder its
 * parent returns.
 */
package com.pelvoria.popular.freerings.application;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.pelvoria.popular.freerings.data.db.AppDatabase;
import com.pelvoria.popular.freerings.di.module.DatabaseModule;
import com.pelvoria.popular.freerings.di.module.HelperModule;
import com.pelvoria.popular.freerings.di.module.ProvideAnalyticsConfigModule;
import com.pelvoria.popular.freerings.di.module.ProvideApiServiceModule;
import com.pelvoria.popular.freerings.di.module.ProvideAppDatabaseModule;
import com.pelvoria.popular.freerings.di.module.ProvideAppIdModule;
import com.pelvoria.popular.freerings.di.module.ProvideAppVersionModule;
import com.pelvoria.popular.freerings.di.module.ProvideCacheModule;
import com.pelvoria.popular.freerings.di.module.ProvideCacheStoreModule;
import com.pelvoria.popular.freerings.di.module.ProvideContentGroupTypeModule;
import com.pelvoria.popular.freerings.di.module.ProvideContentTypeModule;
import com.pelvoria.popular.freerings.di.module.ProvideDaoModule;
import com.pelvoria.popular.freerings.di.module.ProvideDatabaseDaoModule;
import com.pelvoria.popular.freerings.di.module.ProvideEntryDaoModule;
import com.pelvoria.popular.freerings.di.module.ProvideHttpClientModule;
import com.pelvoria.popular.freerings.di.module.ProvideLocalSourceModule;
import com.pelvoria.popular.freerings.di.module.ProvideMapperModule;
import com.pelvoria.popular.freerings.di.module.ProvideNetworkSourceModule;
import com.pelvoria.popular.freerings.di.module.ProvidePreferencesModule;
import com.pelvoria.popular.freerings.di.module.ProvideRemoteSourceModule;
import com.pelvoria.popular.freerings.di.module.ProvideRepositoryFactoryModule;
import com.pelvoria.popular.freerings.di.module.ProvideRepositoryModule;
import com.pelvoria.popular.freerings.di.module.ProvideRetrofitBuilderModule;
import com.pelvoria.popular.freerings.di.module.ProvideCacheDaoModule;
import com.pelvoria.popular.freerings.di.module.ProvideDataSourceModule;
import com.pelvoria.popular.freerings.di.module.ProvideSettingsModule;
import com.pelvoria.popular.freerings.di.module.ProvideStorageModule;
import com.pelvoria.popular.freerings.di.module.ProvideTrackingClientModule;
import com.pelvoria.popular.freerings.di.module.ProvideTrackingEventModule;
import com.pelvoria.popular.freerings.di.module.ProvideTrackingManagerModule;
import com.pelvoria.popular.freerings.di.module.ProvideVersionNameModule;
import com.pelvoria.popular.freerings.di.module.RepositoryModule;
import com.pelvoria.popular.freerings.ui.category.CategoryFragment;
import com.pelvoria.popular.freerings.ui.category.CategoryViewModel;
import com.pelvoria.popular.freerings.ui.category.CategoryViewModelKey;
import com.pelvoria.popular.freerings.ui.categorydetail.CategoryDetailFragment;
import com.pelvoria.popular.freerings.ui.categorydetail.CategoryDetailViewModel;
import com.pelvoria.popular.freerings.ui.categorydetail.CategoryDetailViewModelKey;
import com.pelvoria.popular.freerings.ui.collectiondetail.CollectionDetailFragment;
import com.pelvoria.popular.freerings.ui.collectiondetail.CollectionDetailViewModel;
import com.pelvoria.popular.freerings.ui.collectiondetail.CollectionDetailViewModelKey;
import com.pelvoria.popular.freerings.ui.detail.DetailActivity;
import com.pelvoria.popular.freerings.ui.detail.DetailFragment;
import com.pelvoria.popular.freerings.ui.detail.DetailFragmentMembers;
import com.pelvoria.popular.freerings.ui.detail.DetailViewModel;
import com.pelvoria.popular.freerings.ui.detail.DetailViewModelKey;
import com.pelvoria.popular.freerings.ui.dialog.DialogPermissionConfirm;
import com.pelvoria.popular.freerings.ui.dialog.exit.DialogExitApp;
import com.pelvoria.popular.freerings.ui.dialog.exit.DialogExitAppViewModel;
import com.pelvoria.popular.freerings.ui.dialog.exit.ExitAppViewModelKeyProvider;
import com.pelvoria.popular.freerings.ui.faq.FAQFragment;
import com.pelvoria.popular.freerings.ui.home.HomeFragment;
import com.pelvoria.popular.freerings.ui.home.HomeFragmentEventTrackingInjector;
import com.pelvoria.popular.freerings.ui.home.HomeViewModel;
import com.pelvoria.popular.freerings.ui.home.HomeViewModelKeyProvider;
import com.pelvoria.popular.freerings.ui.infoaccount.InfoAccountFragment;
import com.pelvoria.popular.freerings.ui.leftmenu.FeatureFragment;
import com.pelvoria.popular.freerings.ui.leftmenu.FeatureViewModel;
import com.pelvoria.popular.freerings.ui.leftmenu.FeatureViewModelKeyProvider;
import com.pelvoria.popular.freerings.ui.main.MainActivity;
import com.pelvoria.popular.freerings.ui.main.MainActivityEventTrackingInjector;
import com.pelvoria.popular.freerings.ui.main.MainViewModel;
import com.pelvoria.popular.freerings.ui.main.MainViewModelKeyProvider;
import com.pelvoria.popular.freerings.ui.personalize.PersonalizeAgeFragment;
import com.pelvoria.popular.freerings.ui.personalize.PersonalizeAgeViewModel;
import com.pelvoria.popular.freerings.ui.personalize.PersonalizeAgeViewModelKeyProvider;
import com.pelvoria.popular.freerings.ui.policy.PolicyFragment;
import com.pelvoria.popular.freerings.ui.profile.ProfileFragment;
import com.pelvoria.popular.freerings.ui.profile.ProfileFragmentEventTrackingInjector;
import com.pelvoria.popular.freerings.ui.profile.ProfileViewModel;
import com.pelvoria.popular.freerings.ui.profile.ProfileViewModelKeyProvider;
import com.pelvoria.popular.freerings.ui.requestnewring.RequestNewRingFragment;
import com.pelvoria.popular.freerings.ui.requestnewring.RequestNewRingViewModel;
import com.pelvoria.popular.freerings.ui.requestnewring.RequestNewRingViewModelKeyProvider;
import com.pelvoria.popular.freerings.ui.search.SearchFragment;
import com.pelvoria.popular.freerings.ui.search.SearchFragmentEventTrackingInjector;
import com.pelvoria.popular.freerings.ui.search.SearchViewModel;
import com.pelvoria.popular.freerings.ui.search.SearchViewModelKeyProvider;
import com.pelvoria.popular.freerings.ui.splash.SplashActivity;
import com.pelvoria.popular.freerings.ui.splash.SplashViewModel;
import com.pelvoria.popular.freerings.ui.splash.SplashViewModelKeyProvider;
import com.pelvoria.popular.freerings.ui.welcomevip.WelcomeUserVipFragment;
import com.pelvoria.popular.freerings.ui.wellcomeback.WelcomeBackFragment;
import com.pelvoria.popular.freerings.common.base.BaseActivityInjector;
import com.pelvoria.popular.freerings.common.base.BaseFragmentInjector;

import app.data.repository.CategoryRepository;
import app.data.repository.CollectionRepository;
import app.data.repository.FeedbackRepository;
import app.data.repository.MoreAppRepository;
import app.data.repository.OriginStorageRepository;
import app.data.repository.RegisterRepository;
import app.data.repository.RingtoneDao;
import app.data.repository.RingtoneSetter;
import app.data.repository.RingtoneSetter2;
import app.data.repository.SearchRepository;
import app.data.repository.SuggestionRepository;
import app.tracking.FirebaseEventTracker;
import app.audio.RingtonePlayer;
import app.consent.ConsentManager;
import data.db.dao.CacheDao;
import data.db.dao.SuggestionDao;
import app.remoteconfig.FetchCategoryListUseCase;
import app.remoteconfig.FetchCollectionListUseCase;
import app.remoteconfig.FetchOriginStorageUseCase;
import app.remoteconfig.InitPrivateKeyUseCase;
import remoteconfig.LoadRemoteConfigFactory;
import remoteconfig.LoadRemoteConfigInjector;
import app.remoteconfig.LoadRemoteConfigUseCase;
import app.remoteconfig.PreLoadDataUseCase;
import app.remoteconfig.ProfileUserUseCase;
import ringtone.api.ApiRepository;
import ringtone.api.RingtoneApi;
import common.functional.DeleteHistorySuggestUseCase;
import common.functional.DetailRingtoneUseCase;
import common.functional.FetchCollectionRingtonesUseCase;
import common.functional.FetchKeywordUseCase;
import common.functional.FetchRingtoneByCategoryIdUseCase;
import common.functional.FetchRingtonesByKeywordUseCase;
import common.functional.FetchSuggestUseCase;
import common.functional.GetCategoryRingtoneUseCase;
import common.functional.GetDownloadUseCase;
import common.functional.GetHomeRingtoneUseCase;
import common.functional.GetMoreAppUseCase;
import common.functional.RetryFetchRingtoneUseCase;
import common.functional.SaveHistorySuggestUseCase;
import common.functional.SendSubmitRequestUseCase;
import common.functional.SetRingtoneUseCase;
import functional.UpdateFavoriteUseCase;
import common.functional.UpdateDownloadUseCase;
import analytics.FirebaseAnalyticHelper;

import java.util.Map;
import java.util.Set;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import com.pelvoria.popular.freerings.application.ActivityComponentBuilder;
import com.pelvoria.popular.freerings.application.ActivityRetainedComponentBuilder;
import com.pelvoria.popular.freerings.application.FragmentComponentBuilder;
import com.pelvoria.popular.freerings.application.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * builder() is the only entry point. The nested classes are private, so outside code sees only the
 * builder and the base types that its components return.
 */
public final class AppComponent {
    /**
     * Each call returns a fresh builder, and every build() creates a new application graph with
     * its own singletons, so keeping one built component is what keeps the singletons single.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Collects the modules for the application component. Only the context module has a setter;
     * build() fills in the other three.
     */
    public static final class AppComponentBuilder {
        /**
         * Required: build() throws if it was never set, because the context and Application it
         * yields feed the database, tracker, app-id, app-version, consent and storage bindings.
         */
        private ApplicationContextModule applicationContextModule;

        /**
         * This field and the repository and helper module fields below stay null until build(). No
         * method here assigns them, so build() always supplies a default instance of each.
         */
        private DatabaseModule databaseModule;

        private RepositoryModule repositoryModule;

        private HelperModule helperModule;

        private AppComponentBuilder() {
        }

        public AppComponentBuilder applicationModule(
                ApplicationContextModule applicationContextModule) {
            // Rejects null at once through checkNotNull, which throws NullPointerException here
            // rather than later at build(). Calling it twice keeps the last module given.
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * If applicationModule(...) was skipped, this throws IllegalStateException naming
         * ApplicationContextModule. Otherwise it creates the default modules and hands all four to
         * the component, whose constructor wires every provider before returning.
         */
        public AppComponentBase build() {
            Preconditions.checkBuilderRequirement(applicationContextModule,
      ApplicationContextModule.class);
            if (databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            if (repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }
            if (helperModule == null) {
                this.helperModule = new HelperModule();
            }
            return new AppComponentImpl(applicationContextModule, databaseModule, repositoryModule, helperModule);
        }
    }

    /**
     * Creates a new retained component on each build() call, all sharing the application component
     * given here. The retained component owns the per-scope lifecycle object.
     */
    private static final class ActivityRetainedBuilderImpl implements ActivityRetainedComponentBuilder {
        private final AppComponentImpl appComponentImpl;

        private ActivityRetainedBuilderImpl(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityRetainedComponentBase build() {
            return new ActivityRetainedComponentImpl(appComponentImpl);
        }
    }

    /**
     * Builds activity components. It needs both parents because activity injection reads
     * application singletons, and the resulting component hands the retained parent on to
     * view-model and fragment builders.
     */
    private static final class ActivityBuilderImpl implements ActivityComponentBuilder {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        /**
         * Mutable and checked only at build(). A builder reused for another activity keeps
         * whichever activity was set last.
         */
        private Activity activity;

        private ActivityBuilderImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public ActivityBuilderImpl activity(Activity activity) {
            // A null activity throws NullPointerException here instead of surfacing at build().
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponentBase build() {
            // Throws IllegalStateException when activity(...) was never called, so no activity
            // component is created without its activity.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(appComponentImpl, activityRetainedComponentImpl, activity);
        }
    }

    /**
     * Fragment builders carry all three ancestors. A fragment component can then reach application
     * singletons and delegate its view-model factory to the activity component.
     */
    private static final class FragmentBuilderImpl implements FragmentComponentBuilder {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityComponentImpl activityComponentImpl;

        private Fragment fragment;

        private FragmentBuilderImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                ActivityComponentImpl activityComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public FragmentBuilderImpl fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentComponentBase build() {
            // Uses the same guard as the activity builder: a missing fragment throws
            // IllegalStateException before any component is made.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
        }
    }

    /**
     * Holds only the application and retained components, not an activity component. View-model
     * components can therefore draw on application-wide and retained-scope objects but never on
     * activity-level ones.
     */
    private static final class ViewModelBuilderImpl implements ViewModelComponentBuilder {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelBuilderImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public ViewModelBuilderImpl savedStateHandle(SavedStateHandle handle) {
            // Each setter rejects null at once, so build() only reports a value that was never
            // set.
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelBuilderImpl viewModelLifecycle(ViewModelLifecycle lifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }

        @Override
        public ViewModelComponentBase build() {
            // Both inputs are mandatory. The savedStateHandle check runs first, so when both are
            // missing the error names SavedStateHandle.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(appComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle);
        }
    }

    /**
     * Owns every application-wide singleton as a DoubleCheck-wrapped provider. It also performs
     * application injection and hands out builders for retained components.
     */
    private static final class AppComponentImpl extends AppComponentBase {
        private final ApplicationContextModule applicationContextModule;

        private final RepositoryModule repositoryModule;

        private final DatabaseModule databaseModule;

        private final HelperModule helperModule;

        /**
         * Self reference handed to the switching providers and child builders, so they can read
         * this component's provider fields when get() runs.
         */
        private final AppComponentImpl appComponentImpl = this;

        /**
         * Each provider field below is assigned once in initialize() and caches its object on the
         * first get(). All of them must be assigned before any get(), since a provider reads
         * sibling fields while it builds.
         */
        private Provider<FirebaseAnalyticHelper> firebaseAnalyticHelper;

        private Provider<String> versionName;

        private Provider<String> appVersion;

        private Provider<FirebaseEventTracker> firebaseEventTracker;

        private Provider<String> appId;

        /**
         * Root of the storage chain: cacheDao, suggestionDao and every call to
         * provideRingtoneLocalDao read this one database instance.
         */
        private Provider<AppDatabase> appDatabase;

        private Provider<CacheDao> cacheDao;

        /**
         * Built over the OkHttpClient from provideOkHttpClient(). This provider is cached and is
         * that method's only caller, so the graph ends up with a single client.
         */
        private Provider<Retrofit> retrofit;

        private Provider<RingtoneApi> ringtoneApi;

        private Provider<ApiRepository> apiRepository;

        /**
         * Its first get() fans out widely. It needs apiRepository, and through it ringtoneApi,
         * retrofit, the HTTP client, cacheDao and appDatabase, plus a fresh local DAO from the
         * same database.
         */
        private Provider<RingtoneDao> ringtoneDao;

        private Provider<ConsentManager> consentManager;

        private Provider<RingtonePlayer> ringtonePlayer;

        private Provider<CategoryRepository> categoryRepository;

        private Provider<CollectionRepository> collectionRepository;

        private Provider<RingtoneSetter> ringtoneSetter;

        private Provider<RingtoneSetter2> ringtoneSetter2;

        private Provider<MoreAppRepository> moreAppRepository;

        private Provider<RegisterRepository> registerRepository;

        private Provider<SuggestionDao> suggestionDao;

        private Provider<SuggestionRepository> suggestionRepository;

        private Provider<SearchRepository> searchRepository;

        private Provider<OriginStorageRepository> originStorageRepository;

        private Provider<InitPrivateKeyUseCase> privateKeyUseCaseProvider;

        private AppComponentImpl(ApplicationContextModule applicationContextModule,
                DatabaseModule databaseModule, RepositoryModule repositoryModule,
                HelperModule helperModule) {
            // Stores the modules before initialize() runs. The switching providers read them later
            // through appComponentImpl, so nothing is built in the constructor itself.
            this.applicationContextModule = applicationContextModule;
            this.repositoryModule = repositoryModule;
            this.databaseModule = databaseModule;
            this.helperModule = helperModule;

            initialize(applicationContextModule, databaseModule, repositoryModule, helperModule);

        }

        /**
         * Sets five fields on the application in this order. The ringtoneDao get() builds the
         * database, HTTP client, Retrofit and API repository right then, not on first screen use.
         * Getting the tracker first also means it already exists when consentManager, which needs
         * it, is created.
         */
        private MainApplication injectApplication(MainApplication instance) {
            MainApplicationInjector.injectEventTrackingManager(instance, firebaseEventTracker.get());
            MainApplicationInjector.injectAppVersion(instance, appVersion.get());
            MainApplicationInjector.injectAppId(instance, appId.get());
            MainApplicationInjector.injectRingtoneDao(instance, ringtoneDao.get());
            MainApplicationInjector.injectConsentManager(instance, consentManager.get());
            return instance;
        }

        @Override
        public void injectMainApplication(MainApplication mainApplication) {
            injectApplication(mainApplication);
        }

        @Override
        public Set<Boolean> getBooleanSet() {
            // Returns a new empty immutable set on each call; no binding in this graph adds an
            // element.
            return ImmutableSet.<Boolean>of();
        }

        @Override
        public ActivityRetainedComponentBuilder newActivityRetainedBuilder() {
            // Returns a new builder on each call, so every retained scope gets its own retained
            // component and lifecycle while sharing this component's singletons.
            return new ActivityRetainedBuilderImpl(appComponentImpl);
        }

        /**
         * Wraps each switching provider in DoubleCheck.provider, which caches the first result and
         * uses double-checked locking, so concurrent first calls still see one instance. The ids
         * do not follow field order: the tracker is id 0 but is assigned fourth. Assignment order
         * does no harm because nothing is built here. Each id must still stay paired with the
         * field whose type its switch case returns.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ApplicationContextModule applicationContextModuleParam,
                final DatabaseModule databaseModuleParam, final RepositoryModule repositoryModuleParam,
                final HelperModule helperModuleParam) {
            this.firebaseAnalyticHelper = DoubleCheck.provider(new SwitchingProvider<FirebaseAnalyticHelper>(appComponentImpl, 1));
            // versionName, appVersion and appId are all of type String, so the compiler cannot
            // catch swapped ids 2, 3 and 4. A swap would silently exchange the three values.
            this.versionName = DoubleCheck.provider(new SwitchingProvider<String>(appComponentImpl, 2));
            this.appVersion = DoubleCheck.provider(new SwitchingProvider<String>(appComponentImpl, 3));
            // Example of the pairing: id 0 selects case 0 in get(), which returns the tracker.
            // Giving this field id 1 would hand the analytics helper to a
            // Provider<FirebaseEventTracker> and fail with ClassCastException where the value is
            // used.
            this.firebaseEventTracker = DoubleCheck.provider(new SwitchingProvider<FirebaseEventTracker>(appComponentImpl, 0));
            this.appId = DoubleCheck.provider(new SwitchingProvider<String>(appComponentImpl, 4));
            this.appDatabase = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(appComponentImpl, 10));
            this.cacheDao = DoubleCheck.provider(new SwitchingProvider<CacheDao>(appComponentImpl, 9));
            this.retrofit = DoubleCheck.provider(new SwitchingProvider<Retrofit>(appComponentImpl, 8));
            this.ringtoneApi = DoubleCheck.provider(new SwitchingProvider<RingtoneApi>(appComponentImpl, 7));
            this.apiRepository = DoubleCheck.provider(new SwitchingProvider<ApiRepository>(appComponentImpl, 6));
            this.ringtoneDao = DoubleCheck.provider(new SwitchingProvider<RingtoneDao>(appComponentImpl, 5));
            this.consentManager = DoubleCheck.provider(new SwitchingProvider<ConsentManager>(appComponentImpl, 11));
            this.ringtonePlayer = DoubleCheck.provider(new SwitchingProvider<RingtonePlayer>(appComponentImpl, 12));
            this.categoryRepository = DoubleCheck.provider(new SwitchingProvider<CategoryRepository>(appComponentImpl, 13));
            this.collectionRepository = DoubleCheck.provider(new SwitchingProvider<CollectionRepository>(appComponentImpl, 14));
            this.ringtoneSetter = DoubleCheck.provider(new SwitchingProvider<RingtoneSetter>(appComponentImpl, 15));
            this.ringtoneSetter2 = DoubleCheck.provider(new SwitchingProvider<RingtoneSetter2>(appComponentImpl, 16));
            this.moreAppRepository = DoubleCheck.provider(new SwitchingProvider<MoreAppRepository>(appComponentImpl, 17));
            this.registerRepository = DoubleCheck.provider(new SwitchingProvider<RegisterRepository>(appComponentImpl, 18));
            // suggestionDao (id 20) is assigned before suggestionRepository (id 19). Either order
            // works, because case 19 reads this field only when its get() runs.
            this.suggestionDao = DoubleCheck.provider(new SwitchingProvider<SuggestionDao>(appComponentImpl, 20));
            this.suggestionRepository = DoubleCheck.provider(new SwitchingProvider<SuggestionRepository>(appComponentImpl, 19));
            this.searchRepository = DoubleCheck.provider(new SwitchingProvider<SearchRepository>(appComponentImpl, 21));
            this.originStorageRepository = DoubleCheck.provider(new SwitchingProvider<OriginStorageRepository>(appComponentImpl, 22));
            // Cached here, so every SplashViewModel receives the same InitPrivateKeyUseCase. The
            // other use cases, by contrast, are built fresh for each view model.
            this.privateKeyUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<InitPrivateKeyUseCase>(appComponentImpl, 23));
        }

        /**
         * Not cached on its own. Its only caller is the Retrofit case, whose cached result means
         * this runs once per component, building the client from the shared cacheDao.
         */
        private OkHttpClient provideOkHttpClient() {
            return ProvideHttpClientModule.provide(cacheDao.get());
        }

        /**
         * Not memoized: every caller, including each new view model, calls
         * ProvideCacheDaoModule.provide again with the shared AppDatabase.
         */
        private dao.RingtoneDao provideRingtoneLocalDao() {
            return ProvideCacheDaoModule.provide(databaseModule, appDatabase.get());
        }

        /**
         * Not cached: each SendSubmitRequestUseCase gets a new FeedbackRepository, though all of
         * them wrap the one shared apiRepository.
         */
        private FeedbackRepository provideFeedbackRepository() {
            return ProvideRepositoryModule.provide(repositoryModule, apiRepository.get());
        }

        // Creates the singleton binding selected by id.
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final AppComponentImpl appComponentImpl;

            /**
             * Fixed at construction, this id selects the case in get(); initialize() uses every
             * value from 0 to 23.
             */
            private final int id;

            SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.id = id;
            }

            /**
             * Builds a new object on every call; caching comes only from the DoubleCheck wrapper
             * in initialize(). Inputs are fetched through the component's cached fields, so nested
             * objects are shared rather than rebuilt. The cast is unchecked, so a mismatch between
             * id and type argument surfaces as ClassCastException at the caller.
             */
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0: // FirebaseEventTracker
                    // Needs three other singletons plus two uncached values from
                    // ProvideContentTypeModule and ProvideContentGroupTypeModule. Those two are
                    // evaluated only once, because this case itself runs once behind its cache.
                    return (T) ProvideTrackingEventModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), ProvideContentTypeModule.provide(), ProvideContentGroupTypeModule.provide(), appComponentImpl.firebaseAnalyticHelper.get(), appComponentImpl.versionName.get(), appComponentImpl.appVersion.get());

                    case 1: // FirebaseAnalyticHelper
                    return (T) ProvideAnalyticsConfigModule.provide();

                    case 2: // String
                    return (T) ProvideVersionNameModule.provide();

                    case 3: // String
                    // Reads the application context, unlike versionName in case 2, which takes no
                    // input; appId in case 4 takes the same context.
                    return (T) ProvideAppVersionModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

                    case 4: // String
                    return (T) ProvideAppIdModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

                    case 5: // RingtoneDao
                    // Trace of a first ringtoneDao.get(): case 5 asks for case 6, which runs 7,
                    // then 8. Case 8 builds the client from cacheDao, whose case 9 opens the
                    // database through case 10. provideRingtoneLocalDao then reuses that cached
                    // database, so this one call creates six singletons and one DAO.
                    return (T) ProvideLocalSourceModule.provide(appComponentImpl.repositoryModule, appComponentImpl.apiRepository.get(), appComponentImpl.provideRingtoneLocalDao());

                    case 6: // ApiRepository
                    return (T) ProvideSettingsModule.provide(appComponentImpl.ringtoneApi.get());

                    case 7: // RingtoneApi
                    return (T) ProvideApiServiceModule.provide(appComponentImpl.retrofit.get());

                    case 8: // Retrofit
                    return (T) ProvideRetrofitBuilderModule.provide(appComponentImpl.provideOkHttpClient());

                    case 9: // CacheDao
                    return (T) ProvideCacheModule.provide(appComponentImpl.appDatabase.get());

                    case 10: // AppDatabase
                    // Built from the Application object rather than the plain context. Apart from
                    // case 20 and provideRingtoneLocalDao, this is the only use of databaseModule.
                    return (T) ProvideAppDatabaseModule.provide(appComponentImpl.databaseModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));

                    case 11: // ConsentManager
                    // Depends on the tracker, so the first get() here also builds case 0 and its
                    // inputs if they do not exist yet.
                    return (T) ProvideTrackingManagerModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), appComponentImpl.firebaseEventTracker.get());

                    case 12: // RingtonePlayer
                    // Shares the one tracker singleton with the consent manager and with the
                    // screens that receive it.
                    return (T) ProvideTrackingClientModule.provide(appComponentImpl.firebaseEventTracker.get());

                    case 13: // CategoryRepository
                    // Cases 13, 14, 17, 18, 21 and 22 all take repositoryModule and the shared
                    // apiRepository. Whichever runs first triggers the network and database chain
                    // if it has not been built.
                    return (T) ProvideDataSourceModule.provide(appComponentImpl.repositoryModule, appComponentImpl.apiRepository.get());

                    case 14: // CollectionRepository
                    return (T) ProvidePreferencesModule.provide(appComponentImpl.repositoryModule, appComponentImpl.apiRepository.get());

                    case 15: // RingtoneSetter
                    // Unlike RingtoneSetter2, this one also takes a fresh local DAO from
                    // provideRingtoneLocalDao.
                    return (T) ProvideRepositoryFactoryModule.provide(appComponentImpl.repositoryModule, appComponentImpl.apiRepository.get(), appComponentImpl.provideRingtoneLocalDao());

                    case 16: // RingtoneSetter2
                    // Needs no network objects; it is built from repositoryModule and the
                    // Application alone.
                    return (T) ProvideStorageModule.provide(appComponentImpl.repositoryModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));

                    case 17: // MoreAppRepository
                    return (T) ProvideMapperModule.provide(appComponentImpl.repositoryModule, appComponentImpl.apiRepository.get());

                    case 18: // RegisterRepository
                    return (T) ProvideNetworkSourceModule.provide(appComponentImpl.repositoryModule, appComponentImpl.apiRepository.get());

                    case 19: // SuggestionRepository
                    // Reads suggestionDao from case 20, so both suggestion singletons rest on the
                    // one shared database.
                    return (T) ProvideDaoModule.provide(appComponentImpl.repositoryModule, appComponentImpl.apiRepository.get(), appComponentImpl.suggestionDao.get());

                    case 20: // SuggestionDao
                    return (T) ProvideEntryDaoModule.provide(appComponentImpl.databaseModule, appComponentImpl.appDatabase.get());

                    case 21: // SearchRepository
                    return (T) ProvideRemoteSourceModule.provide(appComponentImpl.repositoryModule, appComponentImpl.apiRepository.get());

                    case 22: // OriginStorageRepository
                    return (T) ProvideCacheStoreModule.provide(appComponentImpl.repositoryModule, appComponentImpl.apiRepository.get());

                    case 23: // InitPrivateKeyUseCase
                    // Built from helperModule alone, with no other dependency in this graph.
                    return (T) ProvideDatabaseDaoModule.provide(appComponentImpl.helperModule);

                    // Reached only if an id outside 0 to 23 is passed in; the id becomes the error
                    // message.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Sits between the application component and each activity. It owns one lifecycle object and
     * creates activity builders that carry it down.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

        private Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

        private ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;

            initialize();

        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // Cached per retained component: repeated getActivityRetainedLifecycle() calls within
            // one scope return the same object, while another retained component gets its own.
            this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(appComponentImpl, activityRetainedComponentImpl, 0));
        }

        @Override
        public ActivityComponentBuilder newActivityBuilder() {
            // Returns a new builder on each call; every activity component built from it shares
            // this retained component.
            return new ActivityBuilderImpl(appComponentImpl, activityRetainedComponentImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The first call creates the lifecycle through Hilt's lifecycle module factory; later
            // calls return that cached object.
            return activityRetainedLifecycleProvider.get();
        }

        private static final class SwitchingProvider<T> implements Provider<T> {
            private final AppComponentImpl appComponentImpl;

            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            private final int id;

            SwitchingProvider(AppComponentImpl appComponentImpl,
                    ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Only id 0 exists here; any other id throws AssertionError.
                switch (id) {
                    case 0: // ActivityRetainedLifecycle
                    return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Injects activities from application singletons. It also supplies the view-model and fragment
     * builders for its activity.
     */
    private static final class ActivityComponentImpl extends ActivityComponentBase {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityComponentImpl activityComponentImpl = this;

        private ActivityComponentImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                Activity activityParam) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;


        }

        /**
         * Each of the three activities gets the shared ringtone player and consent manager through
         * BaseActivityInjector; only MainActivity also receives the event tracker.
         */
        private DetailActivity injectDetailActivity(DetailActivity instance) {
            BaseActivityInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            BaseActivityInjector.setGoogleMobileAdsConsentManager(instance, appComponentImpl.consentManager.get());
            return instance;
        }

        private MainActivity injectMainActivity(MainActivity instance) {
            BaseActivityInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            BaseActivityInjector.setGoogleMobileAdsConsentManager(instance, appComponentImpl.consentManager.get());
            // The earlier ringtonePlayer and consentManager gets may already have created the
            // tracker, so this get() returns the cached one.
            MainActivityEventTrackingInjector.injectEventTrackingManager(instance, appComponentImpl.firebaseEventTracker.get());
            return instance;
        }

        private SplashActivity injectSplashActivity(SplashActivity instance) {
            BaseActivityInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            BaseActivityInjector.setGoogleMobileAdsConsentManager(instance, appComponentImpl.consentManager.get());
            return instance;
        }

        @Override
        public void inject(DetailActivity activity) {
            injectDetailActivity(activity);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        @Override
        public void inject(SplashActivity activity) {
            injectSplashActivity(activity);
        }

        @Override
        public Set<String> getViewModelKeys() {
            // Builds a new set from 13 key providers on each call. ImmutableSet.of drops
            // duplicates silently, so two providers returning the same key would shrink the set
            // instead of failing.
            return ImmutableSet.<String>of(CategoryDetailViewModelKey.provide(), CategoryViewModelKey.provide(), CollectionDetailViewModelKey.provide(), DetailViewModelKey.provide(), ExitAppViewModelKeyProvider.getViewModelKey(), FeatureViewModelKeyProvider.getViewModelKey(), HomeViewModelKeyProvider.getViewModelKey(), MainViewModelKeyProvider.getViewModelKey(), PersonalizeAgeViewModelKeyProvider.getViewModelKey(), ProfileViewModelKeyProvider.getViewModelKey(), RequestNewRingViewModelKeyProvider.getViewModelKey(), SearchViewModelKeyProvider.getViewModelKey(), SplashViewModelKeyProvider.getViewModelKey());
        }

        @Override
        public ViewModelComponentBuilder newViewModelBuilder() {
            // Returns a fresh builder on each call, tied to the retained component, so view models
            // never see this activity component.
            return new ViewModelBuilderImpl(appComponentImpl, activityRetainedComponentImpl);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Creates a new factory on each call, combining the view-model key map with a new
            // view-model builder. The factory uses that builder when it needs a view-model
            // component.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeyMap(), new ViewModelBuilderImpl(appComponentImpl, activityRetainedComponentImpl));
        }

        @Override
        public FragmentComponentBuilder newFragmentBuilder() {
            return new FragmentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
        }
    }

    /**
     * Builds view models and the use cases they need. Use cases are created anew for each view
     * model, while repositories, DAOs and the tracker come from the application component's cached
     * providers.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponentBase {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ViewModelComponentImpl viewModelComponentImpl = this;

        private Provider<CategoryDetailViewModel> categoryDetailViewModelProvider;

        private Provider<CategoryViewModel> categoryViewModelProvider;

        private Provider<CollectionDetailViewModel> collectionDetailViewModelProvider;

        private Provider<DetailViewModel> detailViewModelProvider;

        private Provider<DialogExitAppViewModel> dialogExitAppViewModelProvider;

        private Provider<FeatureViewModel> featureViewModelProvider;

        private Provider<HomeViewModel> homeViewModelProvider;

        private Provider<MainViewModel> mainViewModelProvider;

        private Provider<PersonalizeAgeViewModel> personalizeAgeViewModelProvider;

        private Provider<ProfileViewModel> profileViewModelProvider;

        private Provider<RequestNewRingViewModel> requestNewRingViewModelProvider;

        private Provider<SearchViewModel> searchViewModelProvider;

        private Provider<SplashViewModel> splashViewModelProvider;

        private ViewModelComponentImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;


            // initialize() only creates switching providers, so no view model is constructed until
            // a provider's get() runs.
            initialize(savedStateHandleParam, viewModelLifecycleParam);

        }

        /**
         * Sets the tracker only after LoadRemoteConfigFactory.create has returned, so the use case
         * lacks it during construction. It is assigned the same tracker singleton that the screens
         * use.
         */
        private LoadRemoteConfigUseCase injectSplashUseCase(LoadRemoteConfigUseCase instance) {
            LoadRemoteConfigInjector.injectEventTrackingManager(instance, appComponentImpl.firebaseEventTracker.get());
            return instance;
        }

        /**
         * Unlike in the application component, these providers are not wrapped in DoubleCheck.
         * Each get() builds a new view model with its own use cases, and reuse across calls is
         * left to whatever caches the returned view model.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandle savedStateHandleParam,
                final ViewModelLifecycle viewModelLifecycleParam) {
            this.categoryDetailViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
            this.categoryViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
            this.collectionDetailViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
            this.detailViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
            this.dialogExitAppViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
            this.featureViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 5);
            this.homeViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);
            this.mainViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 7);
            this.personalizeAgeViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 8);
            this.profileViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 9);
            this.requestNewRingViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 10);
            this.searchViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 11);
            this.splashViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 12);
        }

        @Override
        public Map<String, Provider<ViewModel>> getViewModelMap() {
            // Builds a new map on each call, keyed by each view model's fully qualified class
            // name. The raw Provider casts let Provider<CategoryDetailViewModel> and the rest sit
            // under Provider<ViewModel>. Guava's build() throws IllegalArgumentException on a
            // repeated key, and a key that differs from the class name leaves that view model
            // without a provider. The expected size of 13 is only a capacity hint.
            return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(13).put("com.pelvoria.popular.freerings.ui.categorydetail.CategoryDetailViewModel", ((Provider) categoryDetailViewModelProvider)).put("com.pelvoria.popular.freerings.ui.category.CategoryViewModel", ((Provider) categoryViewModelProvider)).put("com.pelvoria.popular.freerings.ui.collectiondetail.CollectionDetailViewModel", ((Provider) collectionDetailViewModelProvider)).put("com.pelvoria.popular.freerings.ui.detail.DetailViewModel", ((Provider) detailViewModelProvider)).put("com.pelvoria.popular.freerings.ui.dialog.exit.DialogExitAppViewModel", ((Provider) dialogExitAppViewModelProvider)).put("com.pelvoria.popular.freerings.ui.leftmenu.FeatureViewModel", ((Provider) featureViewModelProvider)).put("com.pelvoria.popular.freerings.ui.home.HomeViewModel", ((Provider) homeViewModelProvider)).put("com.pelvoria.popular.freerings.ui.main.MainViewModel", ((Provider) mainViewModelProvider)).put("com.pelvoria.popular.freerings.ui.personalize.PersonalizeAgeViewModel", ((Provider) personalizeAgeViewModelProvider)).put("com.pelvoria.popular.freerings.ui.profile.ProfileViewModel", ((Provider) profileViewModelProvider)).put("com.pelvoria.popular.freerings.ui.requestnewring.RequestNewRingViewModel", ((Provider) requestNewRingViewModelProvider)).put("com.pelvoria.popular.freerings.ui.search.SearchViewModel", ((Provider) searchViewModelProvider)).put("com.pelvoria.popular.freerings.ui.splash.SplashViewModel", ((Provider) splashViewModelProvider)).build();
        }

        /**
         * Each factory method below makes a new use case per call around cached repositories. For
         * example, two view models asking for fetchSuggestUseCase get two use cases over one
         * SuggestionRepository.
         */
        private FetchCollectionListUseCase fetchCollectionListUseCase() {
            return new FetchCollectionListUseCase(appComponentImpl.collectionRepository.get());
        }

        private FetchOriginStorageUseCase fetchOriginStorageUseCase() {
            return new FetchOriginStorageUseCase(appComponentImpl.originStorageRepository.get());
        }

        private FetchRingtoneByCategoryIdUseCase fetchRingtoneByCategoryIdUseCase() {
            // Needs both the category repository and ringtoneDao. CategoryDetailViewModel and
            // SearchViewModel each get a separate instance.
            return new FetchRingtoneByCategoryIdUseCase(appComponentImpl.categoryRepository.get(), appComponentImpl.ringtoneDao.get());
        }

        private FetchRingtonesByKeywordUseCase fetchRingtonesByKeywordUseCase() {
            return new FetchRingtonesByKeywordUseCase(appComponentImpl.searchRepository.get());
        }

        private FetchSuggestUseCase fetchSuggestUseCase() {
            return new FetchSuggestUseCase(appComponentImpl.suggestionRepository.get());
        }

        private GetCategoryRingtoneUseCase getCategoryRingtoneUseCase() {
            return new GetCategoryRingtoneUseCase(appComponentImpl.categoryRepository.get());
        }

        private GetDownloadUseCase getDownloadUseCase() {
            return new GetDownloadUseCase(appComponentImpl.ringtoneDao.get());
        }

        private GetHomeRingtoneUseCase getHomeRingtoneUseCase() {
            return new GetHomeRingtoneUseCase(appComponentImpl.ringtoneDao.get());
        }

        private GetMoreAppUseCase getMoreAppUseCase() {
            return new GetMoreAppUseCase(appComponentImpl.moreAppRepository.get());
        }

        /**
         * Passes nine arguments to the factory. Five of them are use cases built here on the spot:
         * origin storage, home ringtone, category list, collection list and more apps.
         * injectSplashUseCase then runs on the result. If application injection has not already
         * built the network and database chain, the apiRepository and ringtoneDao gets here do it.
         */
        private LoadRemoteConfigUseCase provideSplashUseCase() {
            return injectSplashUseCase(LoadRemoteConfigFactory.create(appComponentImpl.apiRepository.get(), appComponentImpl.ringtoneDao.get(), fetchOriginStorageUseCase(), getHomeRingtoneUseCase(), fetchCategoryListUseCase(), fetchCollectionListUseCase(), appComponentImpl.categoryRepository.get(), appComponentImpl.collectionRepository.get(), getMoreAppUseCase()));
        }

        private PreLoadDataUseCase preLoadDataUseCase() {
            // Both inputs are shared singletons, so this use case sees the same ringtoneDao that
            // HomeViewModel also receives directly.
            return new PreLoadDataUseCase(appComponentImpl.ringtoneDao.get(), appComponentImpl.categoryRepository.get());
        }

        private ProfileUserUseCase profileUserUseCase() {
            return new ProfileUserUseCase(appComponentImpl.registerRepository.get());
        }

        private RetryFetchRingtoneUseCase retryFetchRingtoneUseCase() {
            return new RetryFetchRingtoneUseCase(appComponentImpl.ringtoneDao.get());
        }

        private SaveHistorySuggestUseCase saveHistorySuggestUseCase() {
            return new SaveHistorySuggestUseCase(appComponentImpl.suggestionRepository.get());
        }

        /**
         * Each call creates a FeedbackRepository through provideFeedbackRepository.
         * DetailViewModel, FeatureViewModel and RequestNewRingViewModel therefore each hold a
         * separate one.
         */
        private SendSubmitRequestUseCase sendSubmitRequestUseCase() {
            return new SendSubmitRequestUseCase(appComponentImpl.provideFeedbackRepository());
        }

        /**
         * Uses RingtoneSetter2, while the favorite, download and detail use cases use
         * RingtoneSetter.
         */
        private SetRingtoneUseCase setRingtoneUseCase() {
            return new SetRingtoneUseCase(appComponentImpl.ringtoneSetter2.get());
        }

        /**
         * Returns UpdateFavoriteUseCase; only MainViewModel asks for it.
         */
        private UpdateFavoriteUseCase toggleFavoriteUseCase() {
            return new UpdateFavoriteUseCase(appComponentImpl.ringtoneSetter.get());
        }

        private UpdateDownloadUseCase updateDownloadUseCase() {
            return new UpdateDownloadUseCase(appComponentImpl.ringtoneSetter.get());
        }

        private DeleteHistorySuggestUseCase deleteHistorySuggestUseCase() {
            return new DeleteHistorySuggestUseCase(appComponentImpl.suggestionRepository.get());
        }

        private DetailRingtoneUseCase detailRingtoneUseCase() {
            // detailRingtoneUseCase, toggleFavoriteUseCase and updateDownloadUseCase all wrap the
            // one RingtoneSetter singleton, so the detail, main and profile view models reach the
            // same setter instance.
            return new DetailRingtoneUseCase(appComponentImpl.ringtoneSetter.get());
        }

        private FetchCollectionRingtonesUseCase fetchCollectionRingtonesUseCase() {
            return new FetchCollectionRingtonesUseCase(appComponentImpl.collectionRepository.get(), appComponentImpl.ringtoneDao.get());
        }

        private FetchKeywordUseCase fetchKeywordUseCase() {
            return new FetchKeywordUseCase(appComponentImpl.suggestionRepository.get());
        }

        private FetchCategoryListUseCase fetchCategoryListUseCase() {
            return new FetchCategoryListUseCase(appComponentImpl.categoryRepository.get());
        }

        // Creates the view model selected by id.
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final AppComponentImpl appComponentImpl;

            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            private final ViewModelComponentImpl viewModelComponentImpl;

            /**
             * Fixed at construction; ids 0 to 12 match the cases in get() and the order of fields
             * in initialize().
             */
            private final int id;

            SwitchingProvider(AppComponentImpl appComponentImpl,
                    ActivityRetainedComponentImpl activityRetainedComponentImpl,
                    ViewModelComponentImpl viewModelComponentImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.viewModelComponentImpl = viewModelComponentImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0: // CategoryDetailViewModel
                    // CategoryDetail, CollectionDetail and Search view models each take
                    // ringtoneDao and a separate local DAO from provideRingtoneLocalDao, plus the
                    // tracker.
                    return (T) new CategoryDetailViewModel(viewModelComponentImpl.fetchRingtoneByCategoryIdUseCase(), appComponentImpl.ringtoneDao.get(), appComponentImpl.provideRingtoneLocalDao(), appComponentImpl.firebaseEventTracker.get());

                    case 1: // CategoryViewModel
                    return (T) new CategoryViewModel(viewModelComponentImpl.getCategoryRingtoneUseCase());

                    case 2: // CollectionDetailViewModel
                    return (T) new CollectionDetailViewModel(viewModelComponentImpl.fetchCollectionRingtonesUseCase(), appComponentImpl.ringtoneDao.get(), appComponentImpl.provideRingtoneLocalDao(), appComponentImpl.firebaseEventTracker.get());

                    case 3: // DetailViewModel
                    // Takes four arguments: detail and set-ringtone use cases over the two
                    // setters, a submit use case with its own FeedbackRepository, and a new local
                    // DAO.
                    return (T) new DetailViewModel(viewModelComponentImpl.detailRingtoneUseCase(), viewModelComponentImpl.setRingtoneUseCase(), viewModelComponentImpl.sendSubmitRequestUseCase(), appComponentImpl.provideRingtoneLocalDao());

                    case 4: // DialogExitAppViewModel
                    return (T) new DialogExitAppViewModel(viewModelComponentImpl.getMoreAppUseCase());

                    case 5: // FeatureViewModel
                    return (T) new FeatureViewModel(viewModelComponentImpl.sendSubmitRequestUseCase());

                    case 6: // HomeViewModel
                    // Builds three use cases, all of them over the same ringtoneDao singleton that
                    // the view model also receives directly, next to a fresh local DAO.
                    return (T) new HomeViewModel(viewModelComponentImpl.getHomeRingtoneUseCase(), viewModelComponentImpl.retryFetchRingtoneUseCase(), viewModelComponentImpl.preLoadDataUseCase(), appComponentImpl.ringtoneDao.get(), appComponentImpl.provideRingtoneLocalDao());

                    case 7: // MainViewModel
                    return (T) new MainViewModel(viewModelComponentImpl.toggleFavoriteUseCase());

                    case 8: // PersonalizeAgeViewModel
                    // profileUserUseCase is built here and again in case 9, so a
                    // PersonalizeAgeViewModel and a ProfileViewModel never share one.
                    return (T) new PersonalizeAgeViewModel(viewModelComponentImpl.profileUserUseCase(), appComponentImpl.apiRepository.get());

                    case 9: // ProfileViewModel
                    return (T) new ProfileViewModel(viewModelComponentImpl.getDownloadUseCase(), viewModelComponentImpl.updateDownloadUseCase(), viewModelComponentImpl.profileUserUseCase(), appComponentImpl.provideRingtoneLocalDao());

                    case 10: // RequestNewRingViewModel
                    return (T) new RequestNewRingViewModel(viewModelComponentImpl.sendSubmitRequestUseCase());

                    case 11: // SearchViewModel
                    // Takes ten constructor arguments, seven of them new use cases. The category
                    // and collection ringtone use cases are the same kinds the detail screens use,
                    // built again here.
                    return (T) new SearchViewModel(viewModelComponentImpl.fetchKeywordUseCase(), viewModelComponentImpl.fetchSuggestUseCase(), viewModelComponentImpl.saveHistorySuggestUseCase(), viewModelComponentImpl.deleteHistorySuggestUseCase(), viewModelComponentImpl.fetchRingtonesByKeywordUseCase(), viewModelComponentImpl.fetchRingtoneByCategoryIdUseCase(), viewModelComponentImpl.fetchCollectionRingtonesUseCase(), appComponentImpl.ringtoneDao.get(), appComponentImpl.provideRingtoneLocalDao(), appComponentImpl.firebaseEventTracker.get());

                    case 12: // SplashViewModel
                    // Combines a freshly built splash use case with the single
                    // InitPrivateKeyUseCase cached in the application component.
                    return (T) new SplashViewModel(viewModelComponentImpl.provideSplashUseCase(), appComponentImpl.privateKeyUseCaseProvider.get());

                    // Any id outside 0 to 12 fails at once, with the id as the message.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Injects fragments with the shared ringtone player and, for four screens, the event tracker.
     * It builds no objects of its own and defers view-model creation to its activity component.
     */
    private static final class FragmentComponentImpl extends FragmentComponentBase {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityComponentImpl activityComponentImpl;

        private final FragmentComponentImpl fragmentComponentImpl = this;

        private FragmentComponentImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;


        }

        /**
         * All fifteen fragment injectors set the ringtone player through BaseFragmentInjector.
         * Profile, Search, Detail and Home also set the tracker through their own injector
         * classes.
         */
        private CategoryDetailFragment injectCategoryDetailFragment(CategoryDetailFragment instance) {
            BaseFragmentInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            return instance;
        }

        private CategoryFragment injectCategoryFragment(CategoryFragment instance) {
            BaseFragmentInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            return instance;
        }

        private ProfileFragment injectProfileFragment(ProfileFragment instance) {
            BaseFragmentInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            // Getting ringtonePlayer first creates the tracker it depends on, so this tracker
            // get() returns the cached one.
            ProfileFragmentEventTrackingInjector.injectEventTrackingManager(instance, appComponentImpl.firebaseEventTracker.get());
            return instance;
        }

        private CollectionDetailFragment injectCollectionDetailFragment(
                CollectionDetailFragment instance) {
            BaseFragmentInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            return instance;
        }

        private FeatureFragment injectFeatureFragment(FeatureFragment instance) {
            BaseFragmentInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            return instance;
        }

        private WelcomeUserVipFragment injectWelcomeUserVipFragment(WelcomeUserVipFragment instance) {
            BaseFragmentInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            return instance;
        }

        private RequestNewRingFragment injectRequestNewRingFragment(RequestNewRingFragment instance) {
            BaseFragmentInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            return instance;
        }

        private SearchFragment injectSearchFragment(SearchFragment instance) {
            BaseFragmentInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            SearchFragmentEventTrackingInjector.injectEventTrackingManager(instance, appComponentImpl.firebaseEventTracker.get());
            return instance;
        }

        private FAQFragment injectFAQFragment(FAQFragment instance) {
            BaseFragmentInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            return instance;
        }

        private DetailFragment injectDetailFragment(DetailFragment instance) {
            BaseFragmentInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            DetailFragmentMembers.injectEventTrackingManager(instance, appComponentImpl.firebaseEventTracker.get());
            return instance;
        }

        private HomeFragment injectHomeFragment(HomeFragment instance) {
            BaseFragmentInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            HomeFragmentEventTrackingInjector.injectEventTrackingManager(instance, appComponentImpl.firebaseEventTracker.get());
            return instance;
        }

        private InfoAccountFragment injectInfoAccountFragment(InfoAccountFragment instance) {
            BaseFragmentInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            return instance;
        }

        private WelcomeBackFragment injectWelcomeBackFragment(WelcomeBackFragment instance) {
            BaseFragmentInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            return instance;
        }

        private PersonalizeAgeFragment injectPersonalizeAgeFragment(PersonalizeAgeFragment instance) {
            BaseFragmentInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            return instance;
        }

        private PolicyFragment injectPolicyFragment(PolicyFragment instance) {
            BaseFragmentInjector.setRingtonePlayer(instance, appComponentImpl.ringtonePlayer.get());
            return instance;
        }

        /**
         * The public inject overloads forward to the private injectors. Java picks the overload at
         * compile time from the argument's declared type.
         */
        @Override
        public void inject(CategoryDetailFragment fragment) {
            injectCategoryDetailFragment(fragment);
        }

        @Override
        public void inject(CategoryFragment fragment) {
            injectCategoryFragment(fragment);
        }

        @Override
        public void inject(ProfileFragment fragment) {
            injectProfileFragment(fragment);
        }

        @Override
        public void inject(CollectionDetailFragment fragment) {
            injectCollectionDetailFragment(fragment);
        }

        @Override
        public void inject(FeatureFragment fragment) {
            injectFeatureFragment(fragment);
        }

        @Override
        public void inject(WelcomeUserVipFragment fragment) {
            injectWelcomeUserVipFragment(fragment);
        }

        @Override
        public void inject(RequestNewRingFragment fragment) {
            injectRequestNewRingFragment(fragment);
        }

        @Override
        public void inject(SearchFragment fragment) {
            injectSearchFragment(fragment);
        }

        @Override
        public void inject(FAQFragment fragment) {
            injectFAQFragment(fragment);
        }

        @Override
        public void inject(DetailFragment fragment) {
            injectDetailFragment(fragment);
        }

        @Override
        public void inject(HomeFragment fragment) {
            injectHomeFragment(fragment);
        }

        @Override
        public void inject(InfoAccountFragment fragment) {
            injectInfoAccountFragment(fragment);
        }

        @Override
        public void inject(WelcomeBackFragment fragment) {
            injectWelcomeBackFragment(fragment);
        }

        @Override
        public void inject(PersonalizeAgeFragment fragment) {
            injectPersonalizeAgeFragment(fragment);
        }

        @Override
        public void inject(PolicyFragment fragment) {
            injectPolicyFragment(fragment);
        }

        @Override
        public void inject(DialogExitApp app) {
        }

        @Override
        public void inject(DialogPermissionConfirm confirm) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the activity component, so fragment-level view models use the same key
            // map and the activity's retained component. A fresh factory is built on each call.
            return activityComponentImpl.getHiltInternalFactoryFactory();
        }
    }
}
