package network.request;

import t.d.b.k_2;

/** Hears the answer of a gateway call sent through ApiRequestBuilder. */
public interface ApiResponseListener extends k_2 {
}
