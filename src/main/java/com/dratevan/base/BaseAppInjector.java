/*
 * Supplies the application's dependencies. The builder requires an AppModule and fills in a
 * Defaults, and the constructor wraps both factories in singleton providers. initialize then sets
 * the ad manager and a lazy activity tracker on the application.
 */
package com.dratevan.base;

import app.attrs.BaseApplicationHelper;
import app.attrs.TrackingApplicationHelper;
import app.core.AdManager;
import app.tracking.ActivityTracker;

import defaults.ActivityTrackerFactory;
import defaults.Defaults;

import di.AdManagerFactory;
import di.AppModule;

import provision.InstanceProvider;

import scoping.Requirements;
import scoping.SingletonProviders;

final class BaseAppInjector implements ApplicationBase.ApplicationInitializer {
    private InstanceProvider<ActivityTracker> activityTrackerProvider;
    private InstanceProvider<AdManager> adManagerProvider;

    /**
     * Each provider wraps its factory as a singleton, so one injector always yields the same
     * ad manager and activity tracker.
     */
    private void initProviders(final AppModule appModuleParam, final Defaults defaultsModuleParam) {

        this.adManagerProvider =
                SingletonProviders.singleton(AdManagerFactory.create(appModuleParam));
        this.activityTrackerProvider =
                SingletonProviders.singleton(ActivityTrackerFactory.create(defaultsModuleParam));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The ad manager is fetched right away. The activity tracker is handed over lazily, so it is
     * not created until first used.
     */
    private ApplicationBase injectMembers(ApplicationBase appBase) {
        BaseApplicationHelper.setAdManager(appBase, adManagerProvider.get());

        TrackingApplicationHelper.setActivityTracker(
                appBase, SingletonProviders.lazyOf(activityTrackerProvider));

        return appBase;
    }

    @Override
    public void initialize(ApplicationBase appBase) {
        injectMembers(appBase);
    }

    static final class Builder {
        private AppModule appModule;
        private Defaults module;

        public Builder setAppModule(AppModule module) {
            // Requirements.nonNull is applied to the module before it is stored.
            this.appModule = Requirements.nonNull(module);
            return this;
        }

        public ApplicationBase.ApplicationInitializer build() {
            // Requirements.present checks that setAppModule was called before building.
            Requirements.present(appModule, AppModule.class);
            // The builder has no setter for this field, so it is always null here and a new
            // Defaults is always used.
            if (module == null) {
                module = new Defaults();
            }
            return new BaseAppInjector(appModule, module);
        }

        /**
         * Private, so builder() is the only way to obtain one.
         */
        private Builder() {
        }
    }

    private BaseAppInjector(final AppModule appModuleParam, final Defaults defaultsModuleParam) {
        initProviders(appModuleParam, defaultsModuleParam);
    }
}
