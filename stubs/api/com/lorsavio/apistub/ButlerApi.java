// Part of the stand-in for the app's server (test classpath): the keeper/* routes.
package com.lorsavio.apistub;

class ButlerApi {

	static void register(ApiStub s) {
	}
}
