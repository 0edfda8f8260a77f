/*
 * Wraps an InstanceProvider so its first result is kept and returned on every later call. lazyOf
 * exposes that memoised get as a LazyRef.
 */
package scoping;

import app.inject.LazyRef;

import provision.InstanceProvider;

public final class SingletonProviders {
    private SingletonProviders() {
    }

    /** Asks provider once, on the first get, and returns that instance from then on. */
    public static <T> InstanceProvider<T> singleton(final InstanceProvider<T> provider) {
        return new InstanceProvider<T>() {
            // null means not yet made. A provider that returns null is therefore asked again on
            // the next get.
            private T instance;

            @Override
            public synchronized T get() {
                if (instance == null) {
                    instance = provider.get();
                }
                return instance;
            }
        };
    }

    /** A reference whose instance is made on the first get. */
    public static <T> LazyRef<T> lazyOf(InstanceProvider<T> provider) {
        // Each lazyOf call wraps the provider in its own singleton, so two refs made from the same
        // provider hold different instances.
        return singleton(provider)::get;
    }
}
