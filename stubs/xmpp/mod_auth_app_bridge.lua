-- Chat server stand-in (stubs/xmpp, not part of the app): prosody auth provider whose accounts and
-- passwords are the API server replacement's (stubs/apiserver). Selected by
-- authentication = "app_bridge". Each SASL PLAIN login (the app logs in as IM<uid> for private
-- chat and <uid> for rooms) is checked by
--   POST app_bridge_auth_url (default http://127.0.0.1:8080/internal/xmpp/auth)
--   Content-Type: application/json
--   {"user":"<node, as prosody nodepreps it: lower case, e.g. im42 or 42>","password":"<password>"}
-- and the answer must be HTTP 200 with {"ok":true}; anything else refuses the login.
-- The request is asynchronous (net.http); prosody 0.12 runs each c2s stanza, SASL included, in a
-- util.async runner, so the login waits for the answer without blocking the server.

local new_sasl = require "util.sasl".new;
local http = require "net.http";
local async = require "util.async";
local json = require "util.json";

local auth_url = module:get_option_string("app_bridge_auth_url", "http://127.0.0.1:8080/internal/xmpp/auth");

local provider = {};

function provider.test_password(username, password)
	if not async.ready() then
		return nil, "Password check needs an async context";
	end
	local response, err = async.wait_for(http.request(auth_url, {
		method = "POST";
		headers = { ["Content-Type"] = "application/json" };
		body = json.encode({ user = username, password = password });
	}));
	if not response then
		module:log("warn", "Auth request for %s failed: %s", username, tostring(err));
		return nil, "Auth service unavailable";
	end
	local answer = response.code == 200 and json.decode(response.body);
	if type(answer) == "table" and answer.ok == true then
		return true;
	end
	return nil, "Auth failed. Invalid username or password.";
end

-- Accounts exist when the API server has handed out a password; messages to any node are taken
-- (offline ones are kept in memory).
function provider.user_exists(username)
	return true;
end

function provider.get_password(username)
	return nil, "Passwords are kept by the API server";
end

function provider.set_password(username, password)
	return nil, "Passwords are kept by the API server";
end

function provider.create_user(username, password)
	return nil, "Accounts are kept by the API server";
end

function provider.delete_user(username)
	return nil, "Accounts are kept by the API server";
end

function provider.users()
	return function() return nil; end;
end

function provider.get_sasl_handler()
	return new_sasl(module.host, {
		plain_test = function(_, username, password)
			return provider.test_password(username, password), true;
		end;
	});
end

module:provides("auth", provider);
