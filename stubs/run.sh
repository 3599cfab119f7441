#!/bin/sh
# Stand-in update server: builds the stand-in Secure_App jar at version $1 and serves it.
set -e
cd "$(dirname "$0")"
javac -d build SecureApp.java
printf 'Main-Class: secureapp.SecureApp\nImplementation-Version: %s\n' "$1" > build/manifest
jar cfm build/Secure_App.jar build/manifest -C build secureapp
exec java UpdateServer.java build/Secure_App.jar "$1"
