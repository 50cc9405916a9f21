// Opens a debug session on the stand-in's sample target, prints its facts, evaluates an
// expression, logs the target's console output while its program runs, and terminates.
importPackage(Packages.com.ti.ccstudio.scripting.environment);

var env = ScriptingEnvironment.instance();
var server = env.getServer("DebugServer.1");
server.setConfig("stubs/targets/board.ccxml");
var session = server.openSession(".*CPU0");

print("Session:  " + session.getName());
print("Board:    " + session.getBoardName());
print("CPU:      " + session.getCPUName());
print("Part:     " + session.getPartnum());
print("Family:   0x" + session.getFamily().toString(16));
print("ISA:      " + session.getMajorISA() + "." + session.getMinorISA());
print("Platform: " + session.getPlatform());
print("Clock:    " + session.options.getString("DeviceClock"));
print("2+3*4 =   " + session.expression.evaluate("2+3*4"));

session.beginCIOLogging("target/cio.log");
session.expression.evaluate('GEL_Load("stubs/programs/sample.prog")');
server.simultaneous.run();
session.endCIOLogging();
print("Console:  " + session.getStdOut().trim());

session.terminate();
