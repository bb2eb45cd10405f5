// Stand-in for com.google.android.gms.cast.framework.CastSession: a connection to one TV.
package com.google.android.gms.cast.framework

import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class CastSession internal constructor(val castDevice: CastDevice?, val remoteMediaClient: RemoteMediaClient?)
