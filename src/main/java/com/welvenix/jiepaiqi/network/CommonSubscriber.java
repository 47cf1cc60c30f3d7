/*
 * Base type for the subscribers NetWorks accepts; it adds nothing to ResourceSubscriber, so
 * subclasses supply onNext, onError and onComplete.
 */
package com.welvenix.jiepaiqi.network;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {
}
