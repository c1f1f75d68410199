/*
 * Handles the failure side of the more-apps result by logging a fixed message. It keeps no state,
 * so one shared INSTANCE serves every call.
 */
package com.pelvoria.popular.freerings.ui.leftmenu;

import domain.AppError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import util.AppLogger;

final class LogFailureHandler extends Lambda implements Function1 {
    public static final LogFailureHandler INSTANCE = new LogFailureHandler();

    LogFailureHandler() {
        super(1);
    }

    /**
     * The AppError is ignored and only the fixed text is logged, so the cause of the failure is
     * not recorded.
     */
    public void logFailure(AppError appError) {
        AppLogger.INSTANCE.log("Failed to get More App");
    }

    @Override
    public Object invoke(Object argument) {
        AppError p1 = (AppError) argument;
        logFailure(p1);
        return Unit.INSTANCE;
    }
}
