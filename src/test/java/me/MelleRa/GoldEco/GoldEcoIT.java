/*
 * Integration tests that run the console server jar as a child process, with the built plug-in
 * copied into a fresh temporary plugins folder for each test. Each test pipes scripted console
 * lines to the server and checks what it prints. Before every test the GISUser table is dropped
 * from the local goldeco database, so the plug-in starts with no table. The tests need both jars
 * built first and a database that accepts the goldeco login.
 */
package me.MelleRa.GoldEco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Runs the stand-in server with the built plug-in in its plugins/ folder, on the MariaDB that config.yml names.
class GoldEcoIT {
	/**
	 * JUnit makes a new empty folder for each test, so plugins/ and config.yml never carry over
	 * from one test to the next.
	 */
	@TempDir
	Path folder;

	@BeforeEach
	void setUp() throws Exception {
		try (Connection conn = DriverManager.getConnection("jdbc:mysql://localhost:3306/goldeco", "goldeco", "goldeco")) {
			// With the table gone, the plug-in's start-up finds it missing, which the first run in
			// startAddsTheTableOnceAndWritesTheConfig relies on.
			conn.createStatement().executeUpdate("DROP TABLE IF EXISTS GISUser");
		}
		Files.createDirectories(folder.resolve("plugins"));
		Files.copy(Path.of("target/GoldEco.jar"), folder.resolve("plugins/GoldEco.jar"));
	}

	/**
	 * Writing all input and then closing stdin ends the server's read loop, so it disables the
	 * plug-ins and exits; readAllBytes waits for that exit, and merged stderr lets stack traces
	 * show in the result.
	 */
	String run(String input) throws Exception {
		Process server = new ProcessBuilder("java", "-jar", Path.of("stubs/target/bukkit-stub-1.0.jar").toAbsolutePath().toString())
				.directory(folder.toFile()).redirectErrorStream(true).start();
		server.getOutputStream().write(input.getBytes());
		server.getOutputStream().close();
		return new String(server.getInputStream().readAllBytes());
	}

	/**
	 * Keeps only lines shaped like "Name: text", which is how a player's sendMessage prints; log
	 * lines such as "[INFO] [GoldEco] ..." start with a bracket and are dropped.
	 */
	String messages(String input) throws Exception {
		return run(input).lines().filter(line -> line.matches("\\w+: .*")).collect(Collectors.joining("\n"));
	}

	@Test
	void startAddsTheTableOnceAndWritesTheConfig() throws Exception {
		// The first run must create the table, and the second, on the same folder and database,
		// must find it already there.
		assertTrue(run("").contains("Successfully connected to MySQL\n[INFO] [GoldEco] Successfully added table GISUser"));
		assertTrue(run("").contains("Successfully connected to MySQL\n[INFO] [GoldEco] Database check successful"));
		assertTrue(Files.readString(folder.resolve("plugins/GoldEco/config.yml")).contains("mysqldb: goldeco"));
	}

	@Test
	void joinOpensOneAccountOfZeroIngots() throws Exception {
		String output = run("join Ann\njoin Ann\nAnn /gbal");
		// Splitting gives 2 pieces only when the text appears once with text after it, so the
		// second join must not open a second account.
		assertEquals(2, output.split("Creating player: Ann").length);
		assertTrue(output.endsWith("Ann: You have: 0 Ingots\n"));
	}

	@Test
	void depositTakesOnlyGoldIngotsInHand() throws Exception {
		// The 5 ingots land in slot 0, the hand; the first deposit takes them, and the second
		// finds an empty hand and is refused.
		assertEquals("Ann: Deposited\nAnn: Please use gold ingots\nAnn: You have: 5 Ingots",
				messages("join Ann\ngive Ann GOLD_INGOT 5\nAnn /gdeposit\nAnn /gdeposit\nAnn /gbal"));
	}

	@Test
	void withdrawMovesIngotsIntoTheInventory() throws Exception {
		// Two 64-ingot stacks and 34 stones fill all 36 slots; depositing the 64 in hand makes 69,
		// and the last stone refills slot 0, so with no free slot the withdraw of 2 moves 0 ingots
		// and the balance stays 69.
		assertEquals("Ann: You have no ingots in your account\nAnn: Deposited\nAnn: You can't withdraw 0 ingots\n"
				+ "Ann: You can only withdraw a positive amount of ingots\nAnn: You only have 5 ingots in your account\n"
				+ "Ann: Withdrew: 2 ingots\nAnn: You have: 3 Ingots\nAnn: Deposited\nAnn: You have: 5 Ingots\n"
				+ "Ann: Deposited\nAnn: Withdrew: 0 ingots\nAnn: You have: 69 Ingots",
				messages("join Ann\nAnn /gwithdraw 1\ngive Ann GOLD_INGOT 5\nAnn /gdeposit\nAnn /gwithdraw 0\nAnn /gwithdraw -1\n"
						+ "Ann /gwithdraw 9\nAnn /gwithdraw 2\nAnn /gbal\nAnn /gdeposit\nAnn /gbal\n"
						+ "give Ann GOLD_INGOT 64\n".repeat(2) + "give Ann STONE 1\n".repeat(34)
						+ "Ann /gdeposit\ngive Ann STONE 1\nAnn /gwithdraw 2\nAnn /gbal"));
	}

	@Test
	void payMovesIngotsToAnotherAccount() throws Exception {
		// Zed never joined, so paying him is refused, and Ann still has 5 when she pays Bob 2.
		assertEquals("Bob: You have no ingots in your account\nAnn: Deposited\nAnn: You pay 0 ingots\n"
				+ "Ann: You only have 5 ingots in your account\nAnn: Zed has no account\nAnn: Paid: 2 ingots to Bob\n"
				+ "Ann: You have: 3 Ingots\nBob: You have: 2 Ingots",
				messages("join Ann\njoin Bob\nBob /gpay Ann 1\ngive Ann GOLD_INGOT 5\nAnn /gdeposit\nAnn /gpay Bob 0\n"
						+ "Ann /gpay Bob 9\nAnn /gpay Zed 1\nAnn /gpay Bob 2\nAnn /gbal\nBob /gbal"));
	}
}
