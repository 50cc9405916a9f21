// Opens sessions on both CPUs of the stand-in's sample target, loads the sample program into each,
// runs both at once until they halt, runs and halts them again, steps both by one instruction,
// and terminates.
importPackage(Packages.com.ti.ccstudio.scripting.environment);

var env = ScriptingEnvironment.instance();
var server = env.getServer("DebugServer.1");
server.setConfig("stubs/targets/board.ccxml");
var cpu0 = server.openSession(".*CPU0");
var cpu1 = server.openSession(".*CPU1");

cpu0.expression.evaluate('GEL_Load("stubs/programs/sample.prog")');
cpu1.expression.evaluate('GEL_Load("stubs/programs/sample.prog")');
server.simultaneous.run();
print("Halted: CPU0 " + cpu0.target.isHalted() + ", CPU1 " + cpu1.target.isHalted()
    + "; count: " + cpu0.expression.evaluate("count") + ", " + cpu1.expression.evaluate("count"));

server.simultaneous.runAsynch();
server.simultaneous.halt();
cpu0.expression.evaluate("PC = 0x10");
cpu1.expression.evaluate("PC = 0x10");
server.simultaneous.asmStepInto();
print("After one step from 0x10: CPU0 PC = 0x" + cpu0.expression.evaluate("PC").toString(16)
    + ", CPU1 PC = 0x" + cpu1.expression.evaluate("PC").toString(16));

cpu1.terminate();
try {
    server.simultaneous.run([cpu0, cpu1]);
} catch (e) {
    print("Error " + e.javaException.getErrorID() + ": " + e.javaException.getMessage());
}
cpu0.terminate();
