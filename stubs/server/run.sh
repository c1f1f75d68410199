#!/usr/bin/env bash
# Starts the stub server (REST API, ringtone storage, billing server) on 127.0.0.1.
# usage: stubs/server/run.sh [port] [dataDir]   (defaults: 8089, stubs/server/data)
set -euo pipefail
cd "$(dirname "$0")/../.."
repo="${MAVEN_REPO:-$HOME/.m2/repository}"
gson="$repo/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar"
[ -f "$gson" ] || mvn -B -q dependency:get -Dartifact=com.google.code.gson:gson:2.10.1 >/dev/null
out=target/stub-server
mkdir -p "$out"
javac -nowarn -d "$out" -cp "$gson" stubs/server/java/stubserver/StubServer.java
exec java -Djava.awt.headless=true -cp "$out:$gson" stubserver.StubServer "${1:-8089}" "${2:-stubs/server/data}"
