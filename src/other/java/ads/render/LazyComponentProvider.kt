/*
 * Supplies a Component built from a wrapped Android context and the tracker component's event
 * mediator, created through LazyFactory and read via property delegation.
 */
package ads.render

class LazyComponentProvider(
    androidComponent: AndroidComponent,
    trackerComponent: TrackerComponent
) : ComponentProvider {

    private val lazyComponent = LazyFactory.lazy {
        ComponentImpl(
            AndroidContextWrapper(androidComponent.context),
            trackerComponent.eventMediator,
        )
    }

    override val component: Component by lazyComponent
}
