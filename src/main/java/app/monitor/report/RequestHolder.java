/*
 * Mutable holder for a single RequestTag, which stays null until it is assigned.
 */
package app.monitor.report;

import ad.request.RequestTag;

public class RequestHolder{
    public RequestTag request;

}
