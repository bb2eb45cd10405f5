// Stand-in for com.google.android.gms.cast.framework.SessionProvider: makes sessions of another kind.
package com.google.android.gms.cast.framework

abstract class SessionProvider
