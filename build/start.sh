#!/usr/bin/env bash
# The start command: runs the stand-in backend and the app under Robolectric from its launcher, then reads
# commands on standard input (see README.md, "The start").
cd "$(dirname "$0")/.." || exit 1
mvn -q test-compile </dev/null || exit 1
# Robolectric closes a file descriptor (a document read through a content provider) by reflection into java.io.
export MAVEN_OPTS="${MAVEN_OPTS:-} --add-opens java.base/java.io=ALL-UNNAMED"
exec mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=zxm.android.driver.Start \
  -Drobolectric.usePreinstrumentedJars=false "$@"
