// Part of the stand-in for the app's server (test classpath): the order/* routes.
package com.lorsavio.apistub;

class OrderApi {

	static void register(ApiStub s) {
	}
}
