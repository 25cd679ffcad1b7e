-- Chat server stand-in (stubs/xmpp, not part of the app): the prosody module that adds what the
-- app needs beyond plain XMPP. Loaded on every VirtualHost of prosody.cfg.lua.
--
-- 1. Server acks. A chat message from a client whose body is JSON carrying "_seq" is routed to
--    its peer with the server's time added to the body as "sysdateline" (milliseconds, the order
--    the app lists a chat in), and its sender gets, from the server host, a chat message with the
--    body {"type":0,"_seq":<the same _seq>}.
--
-- 2. Room requests: <iq type="get|set" [to="<host>"]><request xmlns="jabber:iq:showspace"
--    roomid="N">JSON text, or the word connect</request></iq>. The module asks the API server:
--      POST app_bridge_request_url (default http://127.0.0.1:8080/internal/xmpp/request)
--      Content-Type: application/json
--      {"from":"<sender's node: 42 or im42>","uid":<the node's number without im>,
--       "jid":"<sender's full jid>","roomid":N,"request":{...the request JSON...} or "connect"}
--    (roomid is the IQ's roomid attribute, else the request JSON's "roomid", else 0.)
--    The answer must be HTTP 200 with JSON:
--      {"reply":{...the IQ result JSON, e.g. {"status":{"statuscode":0},"msgid":7}...},
--       "broadcast":[{"roomid":N,"body":{...}}, ...],      (optional)
--       "member":true|false}                                (optional)
--    The IQ result is <request xmlns="jabber:iq:showspace" roomid="N"> holding the reply as JSON
--    text. Each broadcast body goes as a chat message with that JSON body to every member of its
--    roomid (default: the request's roomid). Members are the full jids kept here: "member":true
--    adds the sender to the request's room and false removes it. A member goes when its session
--    ends, and the API server gets a request "disconnect" for each of its rooms. Any other
--    answer gives the sender an IQ error (wait, internal-server-error).
--
-- 3. Pushes from the API server: an HTTP route on 127.0.0.1:5280 (mod_http)
--      POST /push  Content-Type: application/json
--      {"to":"im42" | "42" | "<node>@<host>", "body":{...} or "text", "from":"<node or jid>"}
--        a chat message with that body (objects as JSON text) to the user on every host where
--        it is online; when it is online nowhere it is kept as an offline message for
--        <node>@app_bridge_push_host. "from" (optional, default the server host) is the sender
--        the app sees, e.g. "im10000" for an official account (the host is added).
--      {"roomid":N, "body":{...}, "from":...}   the same message to the room's members.
--    Answer: 200 {"ok":true,"sent":<messages sent>}; 400 {"ok":false,"error":"..."}.
--
-- 4. Accounts: see mod_auth_app_bridge.lua (each login is checked with the API server).

local st = require "util.stanza";
local json = require "util.json";
local http = require "net.http";
local jid_split = require "util.jid".split;
local now = require "util.time".now;

local NS = "jabber:iq:showspace";
local request_url = module:get_option_string("app_bridge_request_url", "http://127.0.0.1:8080/internal/xmpp/request");
local push_host = module:get_option_string("app_bridge_push_host", module.host);

-- roomid (string) -> set of member full jids; shared by the module on every host.
local rooms = module:shared("/*/app_bridge/rooms");

local function chat(from, to, body)
	if type(body) ~= "string" then
		body = json.encode(body);
	end
	return st.message({ type = "chat", from = from, to = to }):tag("body"):text(body):up();
end

local function add_member(roomid, full_jid)
	local members = rooms[roomid];
	if not members then
		members = {};
		rooms[roomid] = members;
	end
	members[full_jid] = true;
end

local function remove_member(roomid, full_jid)
	local members = rooms[roomid];
	if members then
		members[full_jid] = nil;
		if next(members) == nil then
			rooms[roomid] = nil;
		end
	end
end

local function send_to_room(roomid, from, body)
	local sent = 0;
	for full_jid in pairs(rooms[tostring(roomid)] or {}) do
		module:send(chat(from, full_jid, body));
		sent = sent + 1;
	end
	return sent;
end

-- 1. acks
local function ack(event)
	local origin, stanza = event.origin, event.stanza;
	if stanza.attr.type ~= "chat" then
		return;
	end
	local body = stanza:get_child_text("body");
	local data = body and json.decode(body);
	if type(data) == "table" and data._seq ~= nil then
		data.sysdateline = math.floor(now() * 1000);
		stanza:maptags(function(tag)
			return tag.name == "body" and st.stanza("body"):text(json.encode(data)) or tag;
		end);
		origin.send(chat(module.host, origin.full_jid, { type = 0, _seq = data._seq }));
	end
end

module:hook("pre-message/bare", ack);
module:hook("pre-message/full", ack);

-- 2. room requests
local function room_request(event)
	local origin, stanza = event.origin, event.stanza;
	local request = stanza.tags[1];
	local text = (request:get_text() or ""):match("^%s*(.-)%s*$");
	local value = text;
	if text ~= "connect" then
		value = json.decode(text);
		if type(value) ~= "table" then
			origin.send(st.error_reply(stanza, "modify", "bad-request", "The request is neither JSON nor connect"));
			return true;
		end
	end
	local roomid = tonumber(request.attr.roomid) or (type(value) == "table" and tonumber(value.roomid)) or 0;
	local node = origin.username;
	local full_jid = origin.full_jid;
	http.request(request_url, {
		method = "POST";
		headers = { ["Content-Type"] = "application/json" };
		body = json.encode({ from = node, uid = tonumber((node:gsub("^im", ""))), jid = full_jid,
			roomid = roomid, request = value });
	}, function(body, code)
		local answer = code == 200 and json.decode(body);
		if type(answer) ~= "table" or answer.reply == nil then
			module:log("warn", "Room request from %s: API server answered %s", full_jid, tostring(code));
			origin.send(st.error_reply(stanza, "wait", "internal-server-error", "The API server did not answer"));
			return;
		end
		local reply, member = answer.reply, answer.member;
		if member == true then
			add_member(tostring(roomid), full_jid);
		elseif member == false then
			remove_member(tostring(roomid), full_jid);
		end
		origin.send(st.reply(stanza)
			:tag("request", { xmlns = NS, roomid = roomid ~= 0 and tostring(roomid) or nil })
			:text(type(reply) == "string" and reply or json.encode(reply)));
		for _, item in ipairs(type(answer.broadcast) == "table" and answer.broadcast or {}) do
			if type(item) == "table" and item.body ~= nil then
				send_to_room(item.roomid or roomid, module.host, item.body);
			end
		end
	end);
	return true;
end

module:hook("iq/host/" .. NS .. ":request", room_request);
module:hook("iq/self/" .. NS .. ":request", room_request);

-- A member whose session ends leaves its rooms: the API server is told, as by a "disconnect" request.
module:hook("resource-unbind", function(event)
	local session = event.session;
	local full_jid = session.full_jid;
	if full_jid then
		for roomid, members in pairs(rooms) do
			if members[full_jid] then
				remove_member(roomid, full_jid);
				http.request(request_url, {
					method = "POST";
					headers = { ["Content-Type"] = "application/json" };
					body = json.encode({ from = session.username, uid = tonumber((session.username:gsub("^im", ""))),
						jid = full_jid, roomid = tonumber(roomid), request = "disconnect" });
				}, function() end);
			end
		end
	end
end);

-- 3. pushes
local function json_answer(response, code, data)
	response.status_code = code;
	response.headers.content_type = "application/json";
	return json.encode(data);
end

local function sender(from)
	if from == nil then
		return module.host;
	end
	from = tostring(from);
	if from:find("@", 1, true) then
		return from;
	end
	return from:lower() .. "@" .. push_host;
end

local function handle_push(event)
	local response = event.response;
	local data = json.decode(event.request.body or "");
	if type(data) ~= "table" or data.body == nil or (data.to == nil and data.roomid == nil) then
		return json_answer(response, 400, { ok = false, error = "expected {to or roomid, body}" });
	end
	local from = sender(data.from);
	if data.roomid ~= nil then
		return json_answer(response, 200, { ok = true, sent = send_to_room(data.roomid, from, data.body) });
	end
	local to = tostring(data.to);
	local sent = 0;
	if to:find("@", 1, true) then
		module:send(chat(from, to, data.body));
		sent = 1;
	else
		local node = to:lower();
		for host in pairs(prosody.hosts) do
			if prosody.bare_sessions[node .. "@" .. host] then
				module:send(chat(from, node .. "@" .. host, data.body));
				sent = sent + 1;
			end
		end
		if sent == 0 then
			module:send(chat(from, node .. "@" .. push_host, data.body));
			sent = 1;
		end
	end
	return json_answer(response, 200, { ok = true, sent = sent });
end

module:depends("http");
module:provides("http", {
	default_path = "/";
	route = {
		["POST /push"] = handle_push;
	};
});
