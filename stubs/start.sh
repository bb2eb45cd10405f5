#!/usr/bin/env bash
# Builds, then starts the stand-in servers and MainActivity under Robolectric (the Android host),
# reading commands on standard input. See README.md.
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -Dkdtv.stubsDir=stubs \
    -cp "target/test-classes:target/classes:target/aar/monitor/classes.jar:$(cat target/classpath.txt)" \
    com.bravorio.iptvtv.phone.host.StartHost
