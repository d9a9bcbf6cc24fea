// Part of the stand-in for the app's server (test classpath): the my/* routes.
package com.lorsavio.apistub;

class AccountApi {

	static void register(ApiStub s) {
	}
}
