// Stand-in for com.google.android.gms.cast.CastRemoteDisplayLocalService: a plain Android service.
package com.google.android.gms.cast

import android.app.Service

abstract class CastRemoteDisplayLocalService : Service()
