/*
 * Backs the left menu. loadMoreApps runs GetMoreAppUseCase with no parameters and hands the Either
 * result to LoadAppsCallback. That callback folds the result into one of two paths:
 * LogFailureHandler logs the error, and ShowAppsHandler writes the app list into the apps holder,
 * which getApps exposes. The click methods forward directly to the navigator supplied by
 * BaseViewModel.
 */
package com.pelvoria.popular.freerings.ui.leftmenu;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import com.pelvoria.popular.freerings.data.model.AppResponse;

import domain.Either;
import domain.GetMoreAppUseCase;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import navigation.LeftMenuNavigator;

import usecase.UseCaseRunner;

public final class LeftMenuViewModel extends BaseViewModel<LeftMenuNavigator> {

    private final GetMoreAppUseCase moreAppUseCase;
    /**
     * ShowAppsHandler writes to this through access$getApps$p. getApps returns the same object
     * typed as LiveData, so callers can observe it but cannot set it.
     */
    private MutableLiveData<List<AppResponse.App>> apps = new MutableLiveData();

    public LeftMenuViewModel(GetMoreAppUseCase getMoreAppUseCase) {
        this.moreAppUseCase = getMoreAppUseCase;
    }

    /**
     * Nothing is returned here. Any result reaches the UI through LoadAppsCallback and the apps
     * holder.
     */
    public final void loadMoreApps() {
        // mask 2 leaves the third argument at its default
        UseCaseRunner.execute$default(this.moreAppUseCase, new UseCaseRunner.NoParams(), null, (Function1) (new LoadAppsCallback()), 2, null);
    }

    public final LiveData<List<AppResponse.App>> getApps() {
        return (LiveData) this.apps;
    }

    public final void onPrivacyClick() {
        this.getNavigator().openPrivacy();
    }

    public final void onRateClick() {
        this.getNavigator().rateApp();
    }

    public final void onShareClick() {
        this.getNavigator().share();
    }

    public final void onFeedbackClick() {
        this.getNavigator().sendFeedback();
    }

    public final void onExitClick() {
        this.getNavigator().exit();
    }

    /**
     * This static accessor lets ShowAppsHandler, a separate class, reach the private apps field.
     */
    public static final MutableLiveData access$getApps$p(LeftMenuViewModel $this) {
        return $this.apps;
    }

    private final class LoadAppsCallback extends Lambda implements Function1 {

        public LoadAppsCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object argument) {
            // A non-Either argument makes this cast throw ClassCastException. fold sends the error
            // side to the shared LogFailureHandler and the value side to a new ShowAppsHandler
            // bound to this view model.
            Either it = (Either) argument;
            it.fold((Function1) LogFailureHandler.INSTANCE, (Function1) (new ShowAppsHandler(LeftMenuViewModel.this)));
            return Unit.INSTANCE;
        }
    }
}
