// Stand-in for com.google.android.gms.cast.CastDevice (Play services has no build served here).
package com.google.android.gms.cast

class CastDevice(val friendlyName: String)
