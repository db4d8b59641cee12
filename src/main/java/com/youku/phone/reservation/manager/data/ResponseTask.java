package com.youku.phone.reservation.manager.data;

/**
 * The answer of a reservation request; each request kind has its own response bean.
 */
public class ResponseTask {
}
