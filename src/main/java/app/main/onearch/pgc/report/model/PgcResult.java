package app.main.onearch.pgc.report.model;

/** The outcome of a PGC feed request, as reported to the alarms. */
public class PgcResult {
    public boolean success;
    public String retCode;
    public String retMessage;
    public String api;
    public int responseCode;
    public String mappingCode;
    public String requestParams;
    public String page;
    public String response;
}
