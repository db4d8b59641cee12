package com.youku.phone.reservation.manager.data;

/**
 * A reservation request's parameters; each request kind has its own request bean.
 */
public class RequestTask {
}
