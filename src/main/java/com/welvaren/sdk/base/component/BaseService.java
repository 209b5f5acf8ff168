package com.welvaren.sdk.base.component;

import android.app.Service;

/** The service delegate base (com.welvaren.sdk.base.d.BaseService) under the push package's name. */
public class BaseService extends com.welvaren.sdk.base.d.BaseService {

	public BaseService(Service service) {
		super(service);
	}
}
