/*
 * Loads stock records from the file at fileName into a list of StockEntity objects. The open
 * stream goes to the parser object, and the parsed result's "RECORDS" array is walked in order,
 * reading each record's "code", "name", "stock_ab" and "market" values. A caught
 * IllegalStateException or IOException makes it return null, and the stream is closed on every
 * path.
 */
package com.calrodex.stock.util;

import android.content.Context;

import com.a.a.b.a.b_2;
import com.a.a.b.a.c_2;
import com.a.a.b.a.a.a_2;
import com.a.a.b.a.a.d;
import com.a.a.b.a.a.f;
import com.a.a.b.a.a.l;
import com.calrodex.stock.db.StockEntity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StockListParser {

	public static List<StockEntity> readStocks(Context context, String fileName) {

		long start = System.currentTimeMillis();

		c_2 parser = new c_2();
		parser.a(new b_2());

		InputStream in = null;
		try {
			in = new FileInputStream(fileName);
			parser.a(in);
			b_2 codes = (b_2) parser.a();

			d codeDict = (d) codes.a().a();

			a_2 recordArray = codeDict.d("RECORDS");

			List<StockEntity> stocks = new ArrayList<StockEntity>();

			// One StockEntity per array element, kept in array order; an empty array yields an
			// empty list, not null.
			for (int i = 0; i < recordArray.size(); i++) {
				d record = (d) recordArray.b(i);
				l codeO = record.b("code");
				l nameO = record.b("name");
				l codeABO = record.b("stock_ab");
				f marketO = record.c("market");

				// The constructor takes name first, then code, then stock_ab, then market as an
				// int.
				stocks.add(new StockEntity(nameO.a(), codeO.a(), codeABO.a(), marketO.a().intValue()));
			}

			long end = System.currentTimeMillis();
			// Integer division of milliseconds prints whole seconds: 1999 ms prints 1 and 999 ms
			// prints 0.
			System.out.println("parse time: " + (end - start) / 1000);
			return stocks;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e2) {

			}
		}

		// Reached only after a caught exception; any other runtime exception propagates once the
		// finally block has closed the stream.
		return null;
	}

}
