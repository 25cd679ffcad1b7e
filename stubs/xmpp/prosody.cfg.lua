-- Configuration of the chat server stand-in (stubs/xmpp): Debian's prosody 0.12 standing in for
-- the app's XMPP server, on loopback only, without TLS, as the app connects (SecurityMode.disabled,
-- SASL PLAIN). Not part of the app. Started by stubs/xmpp/run, which sets the ENV_ values below.
-- The app-specific parts (acks, the jabber:iq:showspace room IQ, pushes, accounts) are in
-- mod_app_bridge.lua and mod_auth_app_bridge.lua beside this file.

local run_dir = ENV_APP_XMPP_DIR or "/tmp/app-xmpp"
local api_base = ENV_APP_XMPP_API or "http://127.0.0.1:8080"

plugin_paths = { ENV_APP_XMPP_MODULES or "." }
data_path = run_dir
pidfile = run_dir .. "/prosody.pid"
certificates = run_dir .. "/certs" -- none needed: no TLS
run_as_root = true -- CI runs as root; the files stay in run_dir
daemonize = false
log = {
	{ levels = { min = ENV_APP_XMPP_LOGLEVEL or "info" }, to = "file", filename = run_dir .. "/prosody.log" };
}

-- Loopback only: c2s 5222 and HTTP 5280 (the API server's pushes), or the ports stubs/xmpp/run is
-- given; no s2s, no TLS, no HTTPS.
interfaces = { "127.0.0.1" }
local_interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_APP_XMPP_PORT) or 5222 }
c2s_interfaces = { "127.0.0.1" }
http_ports = { tonumber(ENV_APP_XMPP_HTTP_PORT) or 5280 }
http_interfaces = { "127.0.0.1" }
https_ports = {}
https_interfaces = {}
http_default_host = "127.0.0.1"
modules_disabled = { "s2s", "s2s_auth_certs" }

c2s_require_encryption = false
allow_unencrypted_plain_auth = true
-- Passwords are the API server's: every login is checked by POST <api>/internal/xmpp/auth.
authentication = "app_bridge"
storage = "memory" -- rosters and offline messages live as long as the process

app_bridge_auth_url = api_base .. "/internal/xmpp/auth"
app_bridge_request_url = api_base .. "/internal/xmpp/request"
app_bridge_push_host = "127.0.0.1"

modules_enabled = {
	"roster";
	"saslauth";
	"disco";
	"ping";
	"posix";
	"http";
	"app_bridge";
}

-- The private-chat connection names its server by the address it connects to (127.0.0.1, the
-- API server's ofServerIp/xmppServer); the room connection uses shall_serv_domain (localhost by
-- default). Both are served; pushes and room broadcasts reach users on either.
VirtualHost "127.0.0.1"
VirtualHost "localhost"
