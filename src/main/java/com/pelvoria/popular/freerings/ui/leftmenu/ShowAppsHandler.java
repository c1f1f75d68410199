/*
 * Handles the success side of the more-apps result by passing the app list on to the owning
 * LeftMenuViewModel's apps holder.
 */
package com.pelvoria.popular.freerings.ui.leftmenu;

import com.pelvoria.popular.freerings.data.model.AppResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ShowAppsHandler extends Lambda implements Function1 {
    final LeftMenuViewModel viewModel;

    ShowAppsHandler(LeftMenuViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    public void showApps(List<AppResponse.App> apps) {
        // An empty list is skipped, so the holder keeps what it already had. A null list would
        // throw NullPointerException here.
        if (!apps.isEmpty()) {
            LeftMenuViewModel.access$getApps$p(this.viewModel).j(apps);
        }
    }

    @Override
    public Object invoke(Object argument) {
        List p1 = (List) argument;
        showApps(p1);
        return Unit.INSTANCE;
    }
}
