/*
 * Turns a pinyin index text file into Java source. Each line's braced "key,value" pair is grouped
 * by key, and each group is printed as statements that fill an ArrayList and put it in mHashPy.
 * main calls perpare before show, since show only prints what perpare has collected. All printing
 * goes through System.out, which the constructor points at ./show.txt.
 */
package com.belnevio.inputmethod.tn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class Helper {

	HashMap<String, ArrayList<String>> mHashPy = new HashMap<String, ArrayList<String>>();
	public Helper(){
		try {
			// Sends all later System.out output to ./show.txt. If the file can't be opened, the
			// exception is dropped and output stays on the usual standard output.
			System.setOut(new PrintStream("./show.txt"));
		} catch (IOException e) {}
	}
	
	public void perpare() throws IOException{
		File f = new File("./py_index.txt");
		BufferedReader br = new BufferedReader(new FileReader(f));
		try{
			String str;
			while((str=br.readLine())!=null){
				save(str);
			}
		}finally{
			br.close();
		}
	}
	
	private void save(String str){
		// Lines lacking either brace are skipped silently.
		if(str!=null&&str.indexOf('{')!=-1&&str.indexOf('}')!=-1){
			
			// Takes the text between the first '{' and the first '}' and splits it at its first
			// comma, so "a{12,ba,x}" gives key "12" and value "ba,x". A braced part with no comma
			// makes substring throw.
			String saving = str.substring(str.indexOf('{')+1,str.indexOf('}'));
			
			int separator= saving.indexOf(',');
			String key = saving.substring(0, separator);
			String value = saving.substring(separator+1);
			
			if(mHashPy.containsKey(key)){
				addValue(key,value);
			}else{
				addBranNew(key,value);
			}
			
		}
	}
	
	private void addValue(String key,String value){
		ArrayList<String> values = mHashPy.get(key);
		values.add(value);
		mHashPy.put(key, values);
	}
	
	private void addBranNew(String key,String value){
		ArrayList<String> values = new ArrayList<String>();
		values.add(value);
		mHashPy.put(key, values);
	}
	
	public void show(){
		// The first printed line is the number of distinct keys.
		System.out.println(mHashPy.size());
		ArrayList<String> keys = new ArrayList<String>(mHashPy.keySet());
		
		/**
		 * Sorting in ascending
		 */
		Collections.sort(keys, new Comparator<String>(){/*加入Comparator的匿名类*/
		    @Override
		    public int compare(String object1, String object2) {
		    	// Every key must parse as an int, or the sort throws NumberFormatException.
		    	return Integer.parseInt(object1) - Integer.parseInt(object2);
		    }
		});
		
		int size = keys.size();
		
		// Keys come out in numeric order, so "9" comes before "10", each as the file spells it.
		for(int i=0;i<size;i++){
			String key  = keys.get(i);
			ArrayList<String> values = mHashPy.get(key);
			show(key,values);	
		}
	}
	
	/**
	 * Prints the Java statements that build item_<key> and put it in mHashPy. Values are
	 * inserted unescaped inside quotes.
	 */
	private void show(String key,ArrayList<String> value){
		int size =  value.size();
		StringBuilder buffer = new StringBuilder();
		String name = "item_"+key;
		buffer.append("ArrayList<String>  "+name);
		buffer.append("= new ArrayList<String>");
		buffer.append("("+size+");\n");
		
		for(int i=0;i<size;i++){
			buffer.append(name + ".add(\"" + value.get(i)+"\");\n");
		}
		
		buffer.append("mHashPy.put(\""+key + "\"," + name + ");\n");
		
		System.out.println(buffer.toString());
	}
	
	private int counter = 0;
	
	public static void main(String[] args) throws IOException {
		Helper p = new Helper();
		p.perpare();
		p.show();
		
	}

}
