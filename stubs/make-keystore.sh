#!/bin/bash
# Makes the TLS keystore of the backend stand-in (stubs/server/stubs/backend/BackendServer.java), which
# replaces the app's backend servers that can't be had here, and the truststore the app's JVM trusts it by.
# Run from the repository root (the build runs it in generate-test-resources). Does nothing if both exist.
#   target/stub-keystore.p12   key + certificate naming the app's six hosts (server side)
#   target/stub-truststore.p12 that certificate alone (-Djavax.net.ssl.trustStore=..., password changeit)
#   target/stub-cert.pem       the same certificate, for curl --cacert
set -euo pipefail

KEYSTORE=target/stub-keystore.p12
TRUSTSTORE=target/stub-truststore.p12
CERT=target/stub-cert.pem
PASS=changeit

if [ -f "$KEYSTORE" ] && [ -f "$TRUSTSTORE" ]; then
    exit 0
fi
mkdir -p target
rm -f "$KEYSTORE" "$TRUSTSTORE" "$CERT"

keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=members.example" \
    -ext "SAN=dns:members.example,dns:api.example,dns:member-portal.example,dns:quizportal.example,dns:institute.example,dns:portal.example" \
    -storetype PKCS12 -keystore "$KEYSTORE" -storepass "$PASS" -keypass "$PASS"
keytool -exportcert -rfc -alias stub -keystore "$KEYSTORE" -storepass "$PASS" -file "$CERT"
# Certificates stored unencrypted, so the truststore also works without -Djavax.net.ssl.trustStorePassword.
keytool -J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE -importcert -noprompt -alias stub -file "$CERT" \
    -storetype PKCS12 -keystore "$TRUSTSTORE" -storepass "$PASS"
