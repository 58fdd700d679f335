// Stand-in for the Avast Business platform's EventBus, which is not published: hands each event on to a Guava
// EventBus, whose subscribers the host registers.
package com.avast.business.eventbus;

public class EventBus {

    private final com.google.common.eventbus.EventBus eventBus;

    public EventBus(com.google.common.eventbus.EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void publish(Object event) {
        eventBus.post(event);
    }
}
