#!/bin/sh
# Builds the game, starts the local services stand-in (stubs/) and opens the game in
# MicroEmulator's 640x360 window, with the JVM's proxy setting pointing the game at the stand-in.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP=target/classes:$(cat target/classpath.txt)
PORT=${PORT:-8765}
java -cp "$CP" stubs.LocalServices "$PORT" &
SERVICES=$!
trap 'kill $SERVICES' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -cp "$CP" org.microemu.app.Main \
    --resizableDevice 640 360 --propertiesjad game.jad com.zaldaren.braincube2.engine.Application
