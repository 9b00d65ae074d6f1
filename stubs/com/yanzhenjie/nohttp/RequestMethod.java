// Stand-in for NoHttp's RequestMethod (the library is not served by any Maven registry).
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    /**
     * Only GET and POST exist here, while NoHttp's enum also has PUT, DELETE and others.
     */
    GET, POST
}
