package com.brarara.localserver;

import java.net.ProxySelector;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Host stand-in: on a device the platform's Apache client (DefaultHttpClient) routes through the
 * system's proxy setting; the httpclient jar that stands for it here does not. This shadow gives
 * it the same route planner, so DefaultHttpClient follows the JVM proxy setting
 * (http.proxyHost/http.proxyPort) that points the app's hosts at the local server.
 */
@Implements(AbstractHttpClient.class)
public class ShadowAbstractHttpClient {

	@RealObject
	private AbstractHttpClient realClient;

	@Implementation
	protected HttpRoutePlanner createHttpRoutePlanner() {
		return new ProxySelectorRoutePlanner(realClient.getConnectionManager().getSchemeRegistry(),
				ProxySelector.getDefault());
	}
}
