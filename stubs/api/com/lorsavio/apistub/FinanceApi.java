// Part of the stand-in for the app's server (test classpath): the project/* routes.
package com.lorsavio.apistub;

class FinanceApi {

	static void register(ApiStub s) {
	}
}
