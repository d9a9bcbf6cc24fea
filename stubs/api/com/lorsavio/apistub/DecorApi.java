// Part of the stand-in for the app's server (test classpath): the decor/* routes.
package com.lorsavio.apistub;

class DecorApi {

	static void register(ApiStub s) {
	}
}
