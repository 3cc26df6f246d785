-- Stand-in for the bar's chat server: Debian's prosody on this machine, for the domain localhost
-- (the app's server_name), started by stubs/start.sh. admin@localhost sends the bar's notices through
-- mod_announce (a message to localhost/announce/online reaches every signed-in lawyer).
data_path = "/tmp/antalyabaro-prosody"
pidfile = "/tmp/antalyabaro-prosody/prosody.pid"
log = { info = "/tmp/antalyabaro-prosody/prosody.log" }
admins = { "admin@localhost" }
modules_enabled = { "roster", "saslauth", "disco", "presence", "offline", "announce", "ping" }
modules_disabled = { "s2s" }
c2s_interfaces = { "127.0.0.1" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"
certificates = "/etc/prosody/certs"

VirtualHost "localhost"
