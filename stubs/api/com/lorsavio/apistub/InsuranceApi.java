// Part of the stand-in for the app's server (test classpath): the insurance/* routes.
package com.lorsavio.apistub;

class InsuranceApi {

	static void register(ApiStub s) {
	}
}
