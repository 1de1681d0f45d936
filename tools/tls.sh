#!/bin/sh
# Makes the certificate that the backend replacement serves and the app's JVM trusts (never
# committed): one key pair for every host name the app calls, kept in target/tls/server.p12.
set -e
[ -f target/tls/server.p12 ] && exit 0
mkdir -p target/tls
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=mobile-api.example" \
  -ext "SAN=dns:mobile-api.example,dns:service.example,dns:pharmacy-api.example,dns:pharmacy-service.example,dns:hospital.example,dns:localhost,ip:127.0.0.1" \
  -keystore target/tls/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
