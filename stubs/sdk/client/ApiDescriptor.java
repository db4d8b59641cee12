// Stand-in for the Honor ID SDK's API descriptor (sdk.client): names the API a client talks to and
// the kind of options it takes.
package sdk.client;

public class ApiDescriptor<O extends ApiDescriptor.Options> {
    /** Options of an API (the sign-in options are one). */
    public interface Options {
    }
}
