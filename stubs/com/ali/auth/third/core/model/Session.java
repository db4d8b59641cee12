// Stand-in for the Alibaba member auth SDK (com.ali.auth.third): the logged-in member's session.
package com.ali.auth.third.core.model;

public class Session {
}
